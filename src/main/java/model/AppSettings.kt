/*
 * The settings state; both fields default to following the system.
 */
package model

import app.telvivex.ui.AppTheme

data class AppSettings(
    val language: AppLanguage = AppLanguage.SYSTEM,
    val theme: AppTheme = AppTheme.SYSTEM,
)
