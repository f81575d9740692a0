// Stand-in for SQLCipher for Android (net.zetetic:sqlcipher-android, not served): its classes
// hand on to the platform's plain SQLite (android.database.sqlite); nothing is encrypted.
package net.zetetic.database

typealias DatabaseErrorHandler = android.database.DatabaseErrorHandler
typealias SQLException = android.database.SQLException
