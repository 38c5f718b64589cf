/*
 * Empty widget delegate type; it declares no fields or methods.
 */
package widget;

public class WidgetDelegate {}
