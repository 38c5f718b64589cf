package state;

public class FinalState extends State {}
