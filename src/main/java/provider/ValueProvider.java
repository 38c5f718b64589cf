/*
 * Empty provider type; it declares no fields or methods.
 */
package provider;

public class ValueProvider {}
