package clock;

/**
 * The runtime's clock; callers only check that it is there and read System.currentTimeMillis().
 */
public class TimeSource {}
