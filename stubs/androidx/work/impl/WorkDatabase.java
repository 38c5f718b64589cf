package androidx.work.impl;

/**
 * Stand-in for WorkManager's database; this project only passes it around.
 */
public class WorkDatabase {}
