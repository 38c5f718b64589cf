/*
 * Empty platform type with no fields or methods of its own.
 */
package platform;

public class Api30Impl {}
