/*
 * A State with no behavior of its own; its priority stays 0.
 */
package state;

public class IdleState extends State {}
