/*
 * Click action that hands a fixed option to callback, picked by kind: 0 and 1 choose an app type,
 * 2 to 4 a theme, and 5 upward a language.
 */
package app.compose;

import lang.NavDestinationKey;

import functions.ClickAction;
import functions.ComposeFunction1;

import model.AppLanguage;
import model.AppTheme;
import model.AppType;

public final class SelectActionCallback implements ClickAction {
    public final int kind;
    /**
     * Must accept the option type that kind selects; kinds 0 and 1 send AppType, 2 to 4 AppTheme
     * and the rest AppLanguage.
     */
    public final ComposeFunction1 callback;

    public SelectActionCallback(ComposeFunction1 callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
        callback.invoke(AppType.HYPO);
                break;
            }

            case 1: {
        callback.invoke(AppType.STATS);
                break;
            }

            case 2: {
        callback.invoke(AppTheme.SYSTEM);
                break;
            }

            case 3: {
        callback.invoke(AppTheme.LIGHT);
                break;
            }

            case 4: {
        callback.invoke(AppTheme.DARK);
                break;
            }

            case 5: {
        callback.invoke(AppLanguage.SYSTEM);
                break;
            }

            case 6: {
        callback.invoke(AppLanguage.ENGLISH);
                break;
            }

            // Any kind from 7 upward, or a negative one, selects CZECH.
            default: {
        callback.invoke(AppLanguage.CZECH);
                break;
            }
        }
        return NavDestinationKey.UNIT;
    }
}
