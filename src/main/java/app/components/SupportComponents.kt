package app.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.handler.SupportOptionRow
import com.garvatec.uk.R

/** The back control of the Compose screens: the back arrow and its label, as the BackButton view shows them. */
@Composable
fun BackButton(modifier: Modifier, onBackPressed: () -> Unit) {
    Row(modifier.clickable(onClick = onBackPressed).padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
        Icon(painterResource(R.drawable.ic_arrow_back), contentDescription = null)
        Text(stringResource(R.string.back_button_label), Modifier.padding(start = 8.dp))
    }
}

/** The support screen's options: contact support, then the help centre. */
fun LazyListScope.supportOptions(onContactSupportPressed: () -> Unit, onHelpCenterPressed: () -> Unit) {
    item { SupportOptionRow(stringResource(R.string.support_contact), onContactSupportPressed) }
    item { SupportOptionRow(stringResource(R.string.support_help_center), onHelpCenterPressed) }
}
