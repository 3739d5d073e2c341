/*
 * Declares the Room database of the Friend table at version 1; AppDatabase_Impl repeats that table
 * and version, so both must change together.
 */
package com.ypylibs.data.repository.local;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import app.friends.dao.FriendDao;
import app.friends.model.Friend;

/**
 * The local "db_repos" database; Room builds it through {@link AppDatabase_Impl}.
 */
@Database(entities = {Friend.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    public abstract FriendDao friendDao();
}
