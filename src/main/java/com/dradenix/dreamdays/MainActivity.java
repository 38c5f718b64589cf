/*
 * Declares the main activity, inheriting all behaviour from HostActivity unchanged.
 */
package com.dradenix.dreamdays;

import host.HostActivity;

public class MainActivity extends HostActivity {}
