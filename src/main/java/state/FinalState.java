package state;

/**
 * Once reached, later idle or progress updates leave this state in place.
 */
public class FinalState extends State {
    // Outranks every progress state, so any state can end.
    public FinalState() {
        priority = Integer.MAX_VALUE;
    }
}
