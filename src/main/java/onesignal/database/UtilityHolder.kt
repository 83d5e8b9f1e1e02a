/*
 * Declares an empty class whose private constructor prevents creation from outside.
 */
package onesignal.database

class UtilityHolder private constructor()
