/*
 * Empty menu model type; it declares no fields or methods.
 */
package menu;

public class MenuModel {}
