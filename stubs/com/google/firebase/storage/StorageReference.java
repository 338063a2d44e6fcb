/*
 * Stand-in for Firebase Storage's reference to a stored file; nothing calls it yet.
 */
package com.google.firebase.storage;

public class StorageReference {
}
