/*
 * Where a consent setting came from; each source has a one-character code.
 */
package measurement;

public enum ConsentSource {
    UNSET('-'),
    MANIFEST('1'),
    API('2'),
    INITIALIZATION('3'),
    TCF('4');

    public final char code;

    ConsentSource(char code) {
        this.code = code;
    }
}
