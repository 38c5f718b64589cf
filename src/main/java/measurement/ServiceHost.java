/*
 * Empty class; it declares no fields or methods.
 */
package measurement;

public class ServiceHost {}
