/*
 * Empty menu entry type; it declares no fields or methods.
 */
package menuhost;

public class MenuEntry {}
