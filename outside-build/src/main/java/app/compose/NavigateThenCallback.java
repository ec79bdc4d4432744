/*
 * Click action that navigates to a fixed destination and then calls onDone: kind 0 targets HOME,
 * kind 1 LOG, and any other kind SETTINGS.
 */
package app.compose;

import lang.NavDestinationKey;

import functions.ClickAction;
import functions.ComposeFunction1;

import model.Destination;

public final class NavigateThenCallback implements ClickAction {
    public final int kind;
    /**
     * Receives the chosen Destination as its single argument.
     */
    public final ComposeFunction1 navigate;
    public final ClickAction onDone;

    public NavigateThenCallback(ComposeFunction1 navigate, ClickAction onDone, int kind) {
        this.kind = kind;
        this.navigate = navigate;
        this.onDone = onDone;
    }

    @Override
    public final Object invoke() {
        // In each branch navigation runs before onDone; if navigate throws, onDone is not called.
        switch (this.kind) {
            case 0: {
        Destination destinationToHighlight = Destination.HOME;
                navigate.invoke(destinationToHighlight);
                onDone.invoke();
                break;
            }

            case 1: {
        Destination destinationToHighlight = Destination.LOG;
                navigate.invoke(destinationToHighlight);
                onDone.invoke();
                break;
            }

            default: {
        Destination destinationToHighlight = Destination.SETTINGS;
                navigate.invoke(destinationToHighlight);
                onDone.invoke();
                break;
            }
        }
        return NavDestinationKey.UNIT;
    }
}
