/*
 * The languages offered in settings; AppSettings defaults to SYSTEM.
 */
package model

enum class AppLanguage {
    SYSTEM,
    ENGLISH,
    CZECH,
}
