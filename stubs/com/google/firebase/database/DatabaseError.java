package com.google.firebase.database;

/**
 * Stand-in for Firebase's DatabaseError. The in-memory database has no rules that could refuse a
 * listener, so none is ever made.
 */
public class DatabaseError {
    private DatabaseError() {
    }
}
