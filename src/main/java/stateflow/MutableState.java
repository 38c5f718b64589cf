package stateflow;

public interface MutableState {}
