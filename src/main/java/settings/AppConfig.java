/*
 * Empty settings type; it declares no fields or methods.
 */
package settings;

public class AppConfig {}
