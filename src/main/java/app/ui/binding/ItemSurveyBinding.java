/*
 * Groups the views of one survey card in public final fields, so an adapter can fill a card
 * without looking its views up again. It performs no lookup or validation of its own.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.garvatec.uk.surveys.ui.SurveyRewardView;

import app.bindings.ItemBindingWrapper;

/**
 * Binding of item_survey (one survey card), built by SurveyAdapter after it has looked up every view.
 */
public final class ItemSurveyBinding {
    public final ConstraintLayout root;
    public final ItemBindingWrapper demographicsBadge;
    public final ItemBindingWrapper popularBadge;
    public final ImageView actionButton;
    public final ImageView icon;
    public final TextView duration;
    public final ConstraintLayout card;
    public final SurveyRewardView reward;

    /**
     * Copies each argument into its field as given. The root and the card, the two badges, and the
     * two images share types, so swapping any of them still compiles but binds the wrong views.
     */
    public ItemSurveyBinding(ConstraintLayout root, ItemBindingWrapper demographicsBadge, ItemBindingWrapper popularBadge,
            ImageView actionButton, ImageView icon, TextView duration, ConstraintLayout card, SurveyRewardView reward) {
        this.root = root;
        this.demographicsBadge = demographicsBadge;
        this.popularBadge = popularBadge;
        this.actionButton = actionButton;
        this.icon = icon;
        this.duration = duration;
        this.card = card;
        this.reward = reward;
    }
}
