/*
 * Inflates the survey intro and keeps its views as public final fields, filled once in the
 * constructor. The included banner is wrapped in the nested Banner holder, so callers reach its
 * view through popularSurveyBannerContainer.root. inflate always inflates detached and then adds
 * the view itself, so the constructor receives the layout's LinearLayout root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garvatec.uk.R;
import com.garvatec.uk.surveys.ui.SurveyRewardView;

/** Binding of survey_intro_fragment, the survey intro. */
public final class SurveyIntroFragmentBinding {
    public final LinearLayout root;
    public final View headerBackground;
    public final Button backButton;
    public final TextView surveyBirdName;
    public final Banner popularSurveyBannerContainer;
    public final TextView requiredDuration;
    public final TextView questionsTypes;
    public final SurveyRewardView surveyReward;
    public final TextView termsText;
    public final TextView disclaimerText;
    public final ProgressBar progressBar;
    public final Button startSurvey;

    /** The included popular survey banner. */
    public static final class Banner {
        /**
         * The banner's own view, found by the container id in the intro layout.
         */
        public final View root;

        Banner(View root) {
            this.root = root;
        }
    }

    private SurveyIntroFragmentBinding(LinearLayout root) {
        this.root = root;
        headerBackground = root.findViewById(R.id.header_background);
        backButton = root.findViewById(R.id.back_button);
        surveyBirdName = root.findViewById(R.id.survey_bird_name);
        // The include is looked up by its id in the intro layout, and the result is wrapped as it
        // is.
        popularSurveyBannerContainer = new Banner(root.findViewById(R.id.popular_survey_banner_container));
        requiredDuration = root.findViewById(R.id.required_duration);
        questionsTypes = root.findViewById(R.id.questions_types);
        surveyReward = root.findViewById(R.id.survey_reward);
        termsText = root.findViewById(R.id.terms_text);
        disclaimerText = root.findViewById(R.id.disclaimer_text);
        progressBar = root.findViewById(R.id.progress_bar);
        startSurvey = root.findViewById(R.id.start_survey);
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static SurveyIntroFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false keeps the returned view the layout root, which the
        // LinearLayout cast needs.
        View root = inflater.inflate(R.layout.survey_intro_fragment, parent, false);
        // parent is only used when attachToParent is true.
        if (attachToParent) parent.addView(root);
        return new SurveyIntroFragmentBinding((LinearLayout) root);
    }
}
