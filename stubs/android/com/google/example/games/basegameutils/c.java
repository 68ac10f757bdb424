package com.google.example.games.basegameutils;

/** Stand-in for the game helper's sign-in listener: a() when sign-in failed, b() when it succeeded. */
public interface c {
    void a();

    void b();
}
