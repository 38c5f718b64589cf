/*
 * Unchecked exception with no message, for a case that matched no branch.
 */
package errors;

public class NoBranchMatchedException extends RuntimeException {
    public NoBranchMatchedException() {}
}
