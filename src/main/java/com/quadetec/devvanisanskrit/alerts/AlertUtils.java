/*
 * Static helpers. One builds a default-importance notification channel for the messaging service;
 * the others create FileSystemException instances and build relative Paths.
 */
package com.quadetec.devvanisanskrit.alerts;

import android.app.NotificationChannel;
import android.app.NotificationManager;

import java.nio.file.FileSystemException;
import java.nio.file.Path;
import java.nio.file.Paths;

public abstract class AlertUtils {

    public static FileSystemException newDeleteFailedException() {
        return new FileSystemException("Failed to delete one or more files. See suppressed exceptions for details.");
    }

    /**
     * NotificationChannel exists only from API 26 on, so callers must check the SDK level first,
     * as the messaging service does.
     */
    public static NotificationChannel createChannel(String id, String name) {
        int importance = NotificationManager.IMPORTANCE_DEFAULT;
        NotificationChannel mChannel = new NotificationChannel(id, name, importance);
        return mChannel;
    }

    public static FileSystemException newFileSystemException(String name) {
        return new FileSystemException(name);
    }

    /**
     * With an empty first part the names form a relative path; buildParentPath puts ".." in front
     * instead. For example, {"a","b"} gives a/b here and ../a/b there.
     */
    public static Path buildPath(String[] names) {
        return Paths.get("", names);
    }

    public static Path buildParentPath(String[] names) {
        return Paths.get("..", names);
    }

    public static void doNothing() {
    }
}
