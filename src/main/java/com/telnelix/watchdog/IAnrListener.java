package com.telnelix.watchdog;

/**
 * Implemented by the game's engine, which hands it to TelnelixWatchDog to receive each ANR.
 */
public interface IAnrListener
{
    void AnrResponding(String stackTrace);
}
