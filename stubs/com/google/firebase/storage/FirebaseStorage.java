/*
 * Stand-in for Firebase Storage, which no registry here serves: it holds no files.
 */
package com.google.firebase.storage;

public class FirebaseStorage {
    private static final FirebaseStorage instance = new FirebaseStorage();

    public static FirebaseStorage getInstance() {
        return instance;
    }

    public StorageReference getReference() {
        return new StorageReference();
    }
}
