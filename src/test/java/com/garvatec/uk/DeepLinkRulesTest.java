/*
 * Resolves deep links without opening them. Each URI becomes an ACTION_VIEW intent passed to
 * resolveDeepLink of the use case held by MainActivity's view model. The result is compared with
 * an expected ScreenAction or with null. No user is registered here, so the app starts as it does
 * for a new user.
 */
package com.garvatec.uk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.net.Uri;

import androidx.lifecycle.ViewModelProvider;

import com.garvatec.uk.common.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.deeplink.DeepLinkUseCase;
import app.deeplink.ScreenAction;
import app.main.MainActivityViewModel;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/** Deep links: a known screen name resolves to its screen; an unknown name or a survey link missing a field to nothing. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkRulesTest extends AppHarness {

    @Test
    public void knownScreenResolvesAndUnknownOrIncompleteLinksDoNot() throws Exception {
        try (ActivityController<MainActivity> app = startApp()) {
            DeepLinkUseCase deepLinks = new ViewModelProvider(app.get()).get(MainActivityViewModel.class).getDeepLinkUseCase();
            // assertEquals uses equals, so this holds when resolution yields a ScreenAction equal
            // to one built on the surveys destination id.
            assertEquals(new ScreenAction(R.id.surveysFragment), resolve(deepLinks, "app://open_screen?name=surveys"));
            assertNull(resolve(deepLinks, "app://open_screen?name=lottery"));
            assertNull(resolve(deepLinks, "app://open_screen?name=survey_intro&sid=sv-1001&nm=Weekly&vnd=PanelWorks&loi=8&rt=4.5"));
        }
    }

    private static Object resolve(DeepLinkUseCase deepLinks, String uri) throws InterruptedException {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // runBlocking returns the suspend call's result untyped, hence the Object return type.
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> deepLinks.resolveDeepLink(intent, continuation));
    }
}
