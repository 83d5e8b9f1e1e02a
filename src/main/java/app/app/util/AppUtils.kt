/*
 * Collects unrelated helpers behind one class. Companion functions bind a reward tile's views,
 * keep the authentication and access token singletons, parse stored access tokens and navigation
 * argument types, walk navigation graphs, delete text around emoji spans, attach lifecycle
 * reporting and check the device for root signs. Instance members implement several callback and
 * factory interfaces, many as no-ops or pass-throughs, along with card shadow padding, a database
 * open helper factory, locale lookups and a network callback for a push token upload. The token
 * helpers create their manager singleton lazily under a lock before reading or writing the current
 * token.
 */
package app.util

import android.app.Activity
import android.app.FragmentManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.content.pm.Signature
import android.database.sqlite.SQLiteDatabase
import android.graphics.Path
import android.os.Build
import android.os.Parcelable
import android.text.Editable
import android.text.InputFilter
import android.text.Selection
import android.text.TextUtils
import android.text.method.TransformationMethod
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputConnection
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.n0_2
import androidx.lifecycle.o0_2
import androidx.preference.EditTextPreference
import androidx.preference.Preference
import broadcasts.BroadcastManager
import bundles.BundleUtils
import cardview.CardPadding
import cardview.RoundRectDrawable
import com.garvatec.uk.rewards.models.RewardOption
import com.garvatec.uk.rewards.models.RewardProduct
import com.facebook.`AuthenticationTokenManager$CurrentAuthenticationTokenChangedBroadcastReceiver`
import emoji.EmojiSpan
import events.EventCallback
import facebook.AccessToken
import facebook.AccessTokenCache
import facebook.AccessTokenManager
import facebook.AccessTokenSource
import facebook.AuthenticationToken
import facebook.AuthenticationTokenCache
import facebook.AuthenticationTokenManager
import facebook.FacebookException
import facebook.FacebookSdk
import factory.ListFactory
import holders.RefHolder
import images.ImageLoader
import locale.LanguageTagKey
import intl.LocaleDelegate
import intl.LocaleList
import intl.LocaleWrapper
import java.io.File
import java.io.Serializable
import java.util.Date
import java.util.Locale
import kotlin.math.ceil
import app.ui.dialogs.ActionClickListener
import logging.Logger
import navigation.EnumType
import navigation.NavDestination
import navigation.NavGraph
import navigation.NavLambdas
import navigation.NavType
import navigation.ParcelableArrayType
import navigation.ParcelableType
import navigation.SerializableArrayType
import navigation.SerializableType
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import prefs.PreferenceSummaryProvider
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import sdkutils.Utility
import app.tordevik.FavouriteShopsFragment
import sqlite.OpenHelper
import sqlite.OpenHelperConfiguration
import sqlite.OpenHelperFactory
import sqliteframework.FrameworkDatabase
import sqliteframework.FrameworkOpenHelper
import support.ResponseHelpers
import tasks.Task
import playtime.OnBoardingFragmentBinding
import viewutils.ViewUtils

class AppUtils : EventCallback,
  PreferenceSummaryProvider,
  ListFactory,
  LocaleDelegate, Callback<Any>, Task,
  OpenHelperFactory {
  companion object {
    @JvmField
    var fallbackInstance: AppUtils? = null

    @JvmField
    var instance: AppUtils? = null

    @JvmStatic
    fun isPunctuation(codePoint: Int): Boolean {
      // Matches the seven punctuation general categories. For example, '-' (dash) and '«' (initial
      // quote) give true, while '$' is a currency symbol and gives false.
      when (Character.getType(codePoint)) {
        Character.CONNECTOR_PUNCTUATION.toInt(), Character.DASH_PUNCTUATION.toInt(), Character.END_PUNCTUATION.toInt(), Character.FINAL_QUOTE_PUNCTUATION.toInt(), Character.INITIAL_QUOTE_PUNCTUATION.toInt(), Character.OTHER_PUNCTUATION.toInt(), Character.START_PUNCTUATION.toInt() -> return true
        else -> return false
      }
    }

    /**
     * Fills a reward tile from the product's first option only. With no options the logo is still
     * set, but no text changes and no click listener is attached. The ddp value is handed to the
     * click listener together with the product.
     */
    @JvmStatic
    fun bindRewardProduct(
      context: Context,
      rewardLayout: ConstraintLayout,
      rewardProduct: RewardProduct,
      ddp: String,
      onRewardClickedAction: (RewardProduct, String) -> Unit
    ) {
      val options: List<RewardOption> = rewardProduct.o
      val logoView = rewardLayout.findViewById<ImageView>(2131362003)
      if (logoView != null) {
        // One product name gets a bundled drawable instead of a remote image load; the comparison
        // is exact and case-sensitive.
        if (rewardProduct.name == "Paypal") {
          logoView.setImageResource(2131231226)
        } else {
          ImageLoader.get().load(rewardProduct.image).into(logoView, null)
        }
      }
      if (options.isNotEmpty()) {
        val option = options[0]
        val optionText = context.getString(2132017946, option.v)
        val rewardDiscounted = option.isRewardDiscounted
        // Visibility 0 shows a view and 8 removes it from layout. So the badge, the discounted
        // points and the original points appear only for discounted options, and the plain points
        // text appears only otherwise.
        val discountBadge: View? = ViewUtils.findChild(rewardLayout, 2131362185) as ViewGroup?
        if (discountBadge != null) {
          discountBadge.visibility = if (rewardDiscounted) 0 else 8
        }
        val pointsText = ViewUtils.findChild(rewardLayout, 2131362269) as TextView?
        val discountedPointsText = ViewUtils.findChild(rewardLayout, 2131362186) as TextView?
        val originalPointsText = ViewUtils.findChild(rewardLayout, 2131362596) as TextView?
        if (pointsText != null) {
          pointsText.visibility = if (!rewardDiscounted) 0 else 8
        }
        if (discountedPointsText != null) {
          discountedPointsText.visibility = if (rewardDiscounted) 0 else 8
        }
        if (originalPointsText != null) {
          originalPointsText.visibility = if (rewardDiscounted) 0 else 8
        }
        // Discounted options show the reduced points and the old total struck through, both in the
        // same format. For example, pts 800 with originalPoints 1000 shows both numbers, with 1000
        // crossed out.
        if (option.isRewardDiscounted) {
          if (discountedPointsText != null) {
            discountedPointsText.text = context.getString(2132017940, option.pts)
          }
          if (originalPointsText != null) {
            val originalPoints = context.getString(2132017940, option.originalPoints)
            ViewUtils.setStrikethroughText(originalPointsText, originalPoints)
          }
          val discountText = ViewUtils.findChild(rewardLayout, 2131362184) as TextView?
          if (discountText != null) {
            discountText.text = context.getString(2132017939, option.discount)
          }
        } else if (pointsText != null) {
          // Options that are not discounted format the same pts value with a different string
          // resource.
          pointsText.text = context.getString(2132017941, option.pts)
        }
        val optionTextView = ViewUtils.findChild(rewardLayout, 2131362769) as TextView?
        if (optionTextView != null) {
          optionTextView.text = optionText
          // Selecting the text view lets a marquee-ellipsized single line scroll, if the layout
          // sets it up that way.
          optionTextView.isSelected = true
        }
        val nameText = ViewUtils.findChild(rewardLayout, 2131362492) as TextView?
        if (nameText != null) {
          nameText.text = rewardProduct.name
        }
        rewardLayout.setOnClickListener(ActionClickListener(onRewardClickedAction, rewardProduct, ddp, 3))
      }
    }

    /**
     * Creates the manager singleton on first use with double-checked locking. The unlocked read is
     * the fast path, and the second read inside the lock stops two threads from each constructing
     * a manager.
     */
    @JvmStatic
    fun setCurrentAuthenticationToken(authenticationToken: AuthenticationToken?) {
      val lock = AuthenticationTokenManager.companionObject
      var manager = AuthenticationTokenManager.instance
      if (manager == null) {
        manager = synchronized(lock) {
          var created = AuthenticationTokenManager.instance
          if (created == null) {
            val broadcastManager = BroadcastManager.getInstance(FacebookSdk.getApplicationContext())
            val tokenCache = AuthenticationTokenCache()
            created = AuthenticationTokenManager(broadcastManager, tokenCache)
            AuthenticationTokenManager.instance = created
          }
          created
        }
      }
      // The old token is read before the swap so the change check and the broadcast below can
      // report both values.
      val oldToken = manager.currentAuthenticationToken
      manager.currentAuthenticationToken = authenticationToken
      val cache = manager.cache
      // A non-null token is stored as JSON in shared preferences. apply() writes asynchronously,
      // so the stored copy can lag briefly; a serialization failure leaves the in-memory token set
      // anyway.
      if (authenticationToken != null) {
        try {
          val json = authenticationToken.toJson()
          cache.sharedPreferences.edit()
            .putString("com.facebook.AuthenticationManager.CachedAuthenticationToken", json.toString())
            .apply()
        } catch (e: JSONException) {
          // The token is left uncached when it can't be serialized
        }
      } else {
        // Clearing the token also removes the cached copy and the cookies of the application
        // context, so nothing stored is left to restore the old token.
        cache.sharedPreferences.edit().remove("com.facebook.AuthenticationManager.CachedAuthenticationToken").apply()
        Utility.clearCookies(FacebookSdk.getApplicationContext())
      }
      // The broadcast goes out only when old and new differ, so setting the same token twice
      // notifies receivers once. The intent names the receiver class explicitly.
      if (!Utility.areObjectsEqual(oldToken, authenticationToken)) {
        val intent = Intent(
          FacebookSdk.getApplicationContext(),
          `AuthenticationTokenManager$CurrentAuthenticationTokenChangedBroadcastReceiver`::class.java
        )
        intent.action = "com.facebook.sdk.ACTION_CURRENT_AUTHENTICATION_TOKEN_CHANGED"
        intent.putExtra("com.facebook.sdk.EXTRA_OLD_AUTHENTICATION_TOKEN", oldToken)
        intent.putExtra("com.facebook.sdk.EXTRA_NEW_AUTHENTICATION_TOKEN", authenticationToken)
        manager.broadcastManager.sendBroadcast(intent)
      }
    }

    /**
     * Builds the fragment with the given filter option and a request-after-click flag that is
     * always true; reading these keys is up to the fragment.
     */
    @JvmStatic
    fun newFilterFragment(filterOption: Int): FavouriteShopsFragment {
      val fragment = FavouriteShopsFragment()
      fragment.arguments = BundleUtils.bundleOf(
        Pair("key_filter_option", filterOption),
        Pair("key_request_after_click", true)
      )
      return fragment
    }

    @JvmStatic
    @Throws(JSONException::class)
    fun parseAccessToken(jsonObject: JSONObject): AccessToken {
      // Only format versions up to 1 are accepted, and a higher version throws before any other
      // field is read. A missing required field throws JSONException from its get call.
      val version: Int = jsonObject.getInt("version")
      if (version > 1) {
        throw FacebookException("Unknown AccessToken serialization format.")
      } else {
        val token: String = jsonObject.getString("token")
        // expires_at and last_refresh are read as milliseconds since the epoch, as Date(Long)
        // expects.
        val expires = Date(jsonObject.getLong("expires_at"))
        val permissionsArray: JSONArray = jsonObject.getJSONArray("permissions")
        val declinedPermissionsArray: JSONArray = jsonObject.getJSONArray("declined_permissions")
        // Optional fields fall back: no expired_permissions gives an empty list, no
        // data_access_expiration_time gives Date(0), the epoch, and no graph_domain gives null.
        val expiredPermissionsArray: JSONArray? = jsonObject.optJSONArray("expired_permissions")
        val lastRefresh = Date(jsonObject.getLong("last_refresh"))
        // valueOf throws IllegalArgumentException for an unknown source name, which is not covered
        // by the declared JSONException.
        val source: AccessTokenSource = AccessTokenSource.valueOf(jsonObject.getString("source"))
        val applicationId: String = jsonObject.getString("application_id")
        val userId: String = jsonObject.getString("user_id")
        val dataExpires = Date(jsonObject.optLong("data_access_expiration_time", 0L))
        val graphDomain: String? = jsonObject.optString("graph_domain", null)

        val permissions = Utility.jsonArrayToStringList(permissionsArray)
        val declinedPermissions = Utility.jsonArrayToStringList(declinedPermissionsArray)
        val expiredPermissions = if (expiredPermissionsArray == null) {
          ArrayList<String>()
        } else {
          Utility.jsonArrayToStringList(expiredPermissionsArray)
        }

        return AccessToken(
          token,
          applicationId,
          userId,
          permissions,
          declinedPermissions,
          expiredPermissions,
          source,
          expires,
          lastRefresh,
          dataExpires,
          graphDomain
        )
      }
    }

    @JvmStatic
    fun handleLifecycleEvent(activity: Activity, event: Lifecycle.Event) {
      // Does nothing unless the activity's lifecycle is a LifecycleRegistry; other Lifecycle
      // implementations are left alone.
      if (activity is LifecycleOwner) {
        val lifecycle: Lifecycle = (activity as LifecycleOwner).lifecycle
        if (lifecycle is LifecycleRegistry) {
          (lifecycle as LifecycleRegistry).handleLifecycleEvent(event)
        }
      }

    }

    /**
     * generateSequence keeps applying the start-destination step until it returns null, so last()
     * is the deepest start node. For example, graph → nested graph → fragment yields the fragment.
     */
    @JvmStatic
    fun findStartDestination(graph: NavGraph): NavDestination {
      // Follows nested start destinations down to the innermost one
      val destinations = generateSequence(graph.findNode(graph.startDestinationId, true), NavLambdas.START_DESTINATION)
      return destinations.last() as NavDestination
    }

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun parseNavType(type: String?, packageName: String?): NavType<*> {
      // Built-in types are tried first by exact name, so a type string matching a built-in name
      // never reaches class lookup.
      val intType = NavType.IntType
      if (intType.name == type) {
        return intType
      }
      val intArrayType = NavType.IntArrayType
      if (intArrayType.name == type) {
        return intArrayType
      }
      val longType = NavType.LongType
      if (longType.name == type) {
        return longType
      }
      val longArrayType = NavType.LongArrayType
      if (longArrayType.name == type) {
        return longArrayType
      }
      val boolType = NavType.BoolType
      if (boolType.name == type) {
        return boolType
      }
      val boolArrayType = NavType.BoolArrayType
      if (boolArrayType.name == type) {
        return boolArrayType
      }
      val stringType = NavType.StringType
      if (stringType.name == type) {
        return stringType
      }
      val stringArrayType = NavType.StringArrayType
      if (stringArrayType.name == type) {
        return stringArrayType
      }
      val floatType = NavType.FloatType
      if (floatType.name == type) {
        return floatType
      }
      val floatArrayType = NavType.FloatArrayType
      if (floatArrayType.name == type) {
        return floatArrayType
      }
      val referenceType = NavType.ReferenceType
      if (referenceType.name == type) {
        return referenceType
      }
      // A null or empty type skips class lookup and falls through to StringType at the end.
      if (type != null && type.length != 0) {
        try {
          var className: String
          // A leading dot means the class is relative to the package name
          if (type.startsWith(".") && packageName != null) {
            // With packageName "com.example" and type ".model.Item" the class name becomes
            // "com.example.model.Item". Without a package name the leading dot stays and
            // Class.forName fails.
            className = packageName + type
          } else {
            className = type
          }
          // For "Item[]" the suffix is stripped and the element class is looked up; array types
          // accept only Parcelable or Serializable element classes.
          if (type.endsWith("[]")) {
            className = className.substring(0, className.length - 2)
            val clazz = Class.forName(className)
            if (Parcelable::class.java.isAssignableFrom(clazz)) {
              return ParcelableArrayType(clazz as Class<Parcelable>)
            }
            if (Serializable::class.java.isAssignableFrom(clazz)) {
              return SerializableArrayType(clazz as Class<Serializable>)
            }
          } else {
            val clazz = Class.forName(className)
            if (Parcelable::class.java.isAssignableFrom(clazz)) {
              return ParcelableType(clazz as Class<Any>)
            }
            // Enum is checked before Serializable because every Java enum is Serializable and
            // would otherwise get the general serializable type.
            if (Enum::class.java.isAssignableFrom(clazz)) {
              return EnumType(clazz as Class<Enum<*>>)
            }
            if (Serializable::class.java.isAssignableFrom(clazz)) {
              return SerializableType(clazz as Class<Serializable>)
            }
          }
          // Reached when the class exists but matches none of the accepted types. A class that
          // cannot be found surfaces instead as a RuntimeException wrapping
          // ClassNotFoundException.
          throw IllegalArgumentException(className + " is not Serializable or Parcelable.")
        } catch (e: ClassNotFoundException) {
          throw RuntimeException(e)
        }
      }
      return stringType
    }

    @JvmStatic
    fun getCardBackground(cardViewDelegate: OnBoardingFragmentBinding): RoundRectDrawable {
      // The cast fails with ClassCastException if the binding's background is any other drawable.
      return cardViewDelegate.background as RoundRectDrawable
    }

    @JvmStatic
    fun getCurrentAccessToken(): AccessToken? {
      return AccessTokenManager.companionObject.getInstance().currentAccessToken
    }

    @JvmStatic
    @Throws(JSONException::class)
    fun optStringOrNull(name: String, obj: JSONObject): String? {
      // The has() check means only an absent key returns null instead of throwing.
      if (obj.has(name)) {
        return obj.getString(name)
      }
      return null
    }

    /**
     * Builds an open path of one straight segment from start to end; nothing closes it.
     */
    @JvmStatic
    fun createLinePath(startX: Float, startY: Float, endX: Float, endY: Float): Path {
      val path = Path()
      path.moveTo(startX, startY)
      path.lineTo(endX, endY)
      return path
    }

    @JvmStatic
    fun getTriggerName(tableName: String, triggerType: String): String {
      // Table "users" with type "INSERT" gives `room_table_modification_trigger_users_INSERT`,
      // backticks included, ready to use as a quoted identifier in SQL.
      return "`room_table_modification_trigger_" + tableName + "_" + triggerType + "`"
    }

    @JvmStatic
    fun getWrappedDatabase(refHolder: RefHolder, sqLiteDatabase: SQLiteDatabase): FrameworkDatabase {
      // Reuses the wrapper stored in refHolder only while it wraps the same SQLiteDatabase. A
      // different database replaces the stored wrapper, so one holder tracks one database at a
      // time.
      var database = refHolder.value as FrameworkDatabase?
      if (database != null) {
        if (database.delegate == sqLiteDatabase) {
          return database
        }
      }
      database = FrameworkDatabase(sqLiteDatabase)
      refHolder.value = database
      return database
    }

    @JvmStatic
    fun handleDeleteSurroundingText(
      inputConnection: InputConnection?,
      editable: Editable?,
      beforeLength: Int,
      afterLength: Int,
      inCodePoints: Boolean
    ): Boolean {
      // Returns true only when this method deleted text itself, which happens only if an emoji
      // span overlaps the range. False leaves the caller to run its normal deletion.
      var deleted = false
      if (editable != null && inputConnection != null && beforeLength >= 0 && afterLength >= 0) {
        var start = Selection.getSelectionStart(editable)
        var end = Selection.getSelectionEnd(editable)
        // Works only with a collapsed cursor; a selection or a missing selection returns false
        // without changes.
        if (start != -1 && end != -1 && start == end) {
          if (inCodePoints) {
            // Moves back over whole code points; an unpaired surrogate gives -1
            var remainingBefore = Math.max(beforeLength, 0)
            val textLength = editable.length
            var newStart = -1
            if (start >= 0 && textLength >= start && remainingBefore >= 0) {
              var index = start
              var waitingForHighSurrogate = false
              while (true) {
                if (remainingBefore == 0) {
                  newStart = index
                  break
                }
                index--
                if (index < 0) {
                  // Running off the start halfway through a pair leaves newStart at -1, which
                  // aborts the delete below.
                  if (!waitingForHighSurrogate) {
                    newStart = 0
                  }
                  break
                }
                // Trace: "ab" followed by one emoji stored as a surrogate pair at 2–3, cursor at
                // 4, beforeLength 1. The scan reads the low surrogate at 3 and waits, finds the
                // high surrogate at 2 and stops with newStart 2, so the whole emoji is covered.
                val c = editable[index]
                if (waitingForHighSurrogate) {
                  if (!Character.isHighSurrogate(c)) {
                    break
                  }
                  remainingBefore--
                  waitingForHighSurrogate = false
                } else if (!Character.isSurrogate(c)) {
                  remainingBefore--
                } else if (Character.isHighSurrogate(c)) {
                  // A high surrogate met first has no low surrogate after it inside the scanned
                  // range, so the text is malformed and the scan gives up.
                  break
                } else {
                  waitingForHighSurrogate = true
                }
              }
            }
            start = newStart

            // Moves forward over whole code points; an unpaired surrogate gives -1
            var remainingAfter = Math.max(afterLength, 0)
            val currentLength = editable.length
            var newEnd = -1
            if (end >= 0 && currentLength >= end && remainingAfter >= 0) {
              var index = end
              var waitingForLowSurrogate = false
              while (true) {
                if (remainingAfter == 0) {
                  newEnd = index
                  break
                }
                // Reaching the end with fewer code points than requested clamps to the text
                // length, unless a pair is only half read.
                if (index >= currentLength) {
                  if (!waitingForLowSurrogate) {
                    newEnd = currentLength
                  }
                  break
                }
                val c = editable[index]
                if (waitingForLowSurrogate) {
                  if (!Character.isLowSurrogate(c)) {
                    break
                  }
                  remainingAfter--
                  index++
                  waitingForLowSurrogate = false
                } else if (!Character.isSurrogate(c)) {
                  remainingAfter--
                  index++
                } else if (Character.isLowSurrogate(c)) {
                  // A low surrogate with no high one before it is malformed and aborts the scan.
                  break
                } else {
                  index++
                  waitingForLowSurrogate = true
                }
              }
            }
            end = newEnd
            if (start == -1 || end == -1) {
              return deleted
            }
          } else {
            // In char mode the range is only clamped; cursor 3 with beforeLength 5 starts at 0.
            start = Math.max(start - beforeLength, 0)
            end = Math.min(end + afterLength, editable.length)
          }
          // Widens the range to cover every overlapping emoji span so a span is never cut in half.
          // For example, a range 5–6 touching a span at 4–8 deletes 4–8.
          val spans = editable.getSpans(start, end, EmojiSpan::class.java)
          if (spans != null && spans.size > 0) {
            for (span in spans) {
              val spanStart = editable.getSpanStart(span)
              val spanEnd = editable.getSpanEnd(span)
              start = Math.min(spanStart, start)
              end = Math.max(spanEnd, end)
            }
            val deleteStart = Math.max(start, 0)
            val deleteEnd = Math.min(end, editable.length)
            // The delete runs inside a batch edit so the input method sees one change instead of
            // intermediate states.
            inputConnection.beginBatchEdit()
            editable.delete(deleteStart, deleteEnd)
            inputConnection.endBatchEdit()
            deleted = true
          }
        }
      }
      return deleted
    }

    @JvmStatic
    fun registerLifecycleDispatcher(activity: Activity) {
      // Activity.registerActivityLifecycleCallbacks exists from API 29; older versions rely only
      // on the fragment added below.
      if (Build.VERSION.SDK_INT >= 29) {
        activity.registerActivityLifecycleCallbacks(n0_2())
      }

      val manager: FragmentManager = activity.fragmentManager
      // The tag lookup makes repeat calls harmless: a second call on the same activity finds the
      // fragment and adds nothing.
      if (manager.findFragmentByTag("androidx.lifecycle.LifecycleDispatcher.report_fragment_tag") == null) {
        manager.beginTransaction()
          .add(o0_2(0), "androidx.lifecycle.LifecycleDispatcher.report_fragment_tag").commit()
        // Executing pending transactions attaches the fragment before this method returns, instead
        // of whenever the commit is processed.
        manager.executePendingTransactions()
      }

    }

    @JvmStatic
    fun isAccessTokenValid(): Boolean {
      val accessToken: AccessToken? = AccessTokenManager.companionObject.getInstance().currentAccessToken
      // No token gives false. A token whose expiry equals the current time still counts as valid
      // because after() is strict.
      return accessToken != null && !Date().after(accessToken.expires)
    }

    @JvmStatic
    fun isDeviceRooted(packageManager: PackageManager): Boolean {
      // Returns at the first sign found. The checks run in order: build tags containing
      // "test-keys", any listed su path existing, then a package with a MAIN activity whose name
      // contains the checked substring.
      val tags = Build.TAGS
      if (tags != null && tags.contains("test-keys")) {
        return true
      }
      val suPaths = arrayOf(
        "/system/app/Superuser.apk",
        "/sbin/su",
        "/system/bin/su",
        "/system/xbin/su",
        "/data/local/xbin/su",
        "/data/local/bin/su",
        "/system/sd/xbin/su",
        "/system/bin/failsafe/su",
        "/data/local/su"
      )
      for (path in suPaths) {
        if (File(path).exists()) {
          return true
        }
      }
      // Only packages with an activity answering the MAIN action are inspected, and the name match
      // is case-sensitive.
      val activities: List<ResolveInfo> =
        packageManager.queryIntentActivities(Intent("android.intent.action.MAIN"), 0)
      for (info in activities) {
        val packageName = info.activityInfo.packageName
        if (packageName.contains("magisk")) {
          return true
        }
      }
      return false
    }
  }

  fun isEnabledInstance(): Boolean {
    return false
  }

  fun isRestrictedInstance(): Boolean {
    return false
  }

  /**
   * Touches the drawable only when the elevation or either CardView flag changed, then recomputes
   * its bounds and redraws. The shadow padding below is set on every call.
   */
  fun setCardElevation(elevation: Float, cardViewDelegate: OnBoardingFragmentBinding) {
    val cardBkg: RoundRectDrawable = getCardBackground(cardViewDelegate)
    val useCompatPadding: Boolean = (cardViewDelegate.cardView as CardView).useCompatPadding
    val preventCornerOverlap: Boolean = (cardViewDelegate.cardView as CardView).preventCornerOverlap
    if (elevation != cardBkg.padding || cardBkg.useCompatPadding != useCompatPadding || cardBkg.preventCornerOverlap != preventCornerOverlap) {
      cardBkg.padding = elevation
      cardBkg.useCompatPadding = useCompatPadding
      cardBkg.preventCornerOverlap = preventCornerOverlap
      cardBkg.updateBounds(null)
      cardBkg.invalidateSelf()
    }

    // Without compat padding the content gets no shadow inset; with it, the inset comes from the
    // drawable's stored padding and radius.
    if (!(cardViewDelegate.cardView as CardView).useCompatPadding) {
      cardViewDelegate.setShadowPadding(0, 0, 0, 0)
    } else {
      val background = cardViewDelegate.background as RoundRectDrawable
      val hPadding: Float = background.padding
      val maxShadowSize: Float = background.radius
      // ceil rounds up so the inset never falls short of the shadow; a computed 2.3 px becomes 3.
      // Horizontal values go left and right, vertical ones top and bottom.
      val bottomHorizontalOffset: Int = ceil(
        CardPadding.calculateHorizontalPadding(hPadding, maxShadowSize, (cardViewDelegate.cardView as CardView).preventCornerOverlap)
      ).toInt()
      val verticalOffset: Int = ceil(
        CardPadding.calculateVerticalPadding(hPadding, maxShadowSize, (cardViewDelegate.cardView as CardView).preventCornerOverlap)
      ).toInt()
      cardViewDelegate.setShadowPadding(bottomHorizontalOffset, verticalOffset, bottomHorizontalOffset, verticalOffset)
    }

  }

  @Throws(PackageManager.NameNotFoundException::class)
  fun getPackageSignatures(manager: PackageManager, packageName: String): Array<Signature>? {
    // Throws NameNotFoundException when no package has that name; the result is the signatures
    // field of the returned PackageInfo.
    return manager.getPackageInfo(packageName, 64).signatures
  }

  fun updateTransformationMethod() {
  }

  fun getTransformationMethod(method: TransformationMethod?): TransformationMethod? {
    return method
  }

  fun onAvailabilityChanged(isAvailable: Boolean) {
  }

  fun onSelectionChanged(isSelected: Boolean) {
  }

  fun onFocusChanged(hasFocus: Boolean) {
  }

  fun onRefreshChanged(isRefreshing: Boolean) {
  }

  /**
   * Passes each configuration field straight through, leaving in-memory and delete-on-open
   * behaviour to FrameworkOpenHelper.
   */
  override fun create(configuration: OpenHelperConfiguration): OpenHelper {
    val name = configuration.name
    val callback = configuration.callback
    val context: Context = configuration.context
    return FrameworkOpenHelper(context, name, callback, configuration.inMemory, configuration.deleteOnOpen)
  }

  override fun toLocale(tag: String): LocaleWrapper {
    // forLanguageTag does not throw on a bad tag; an ill-formed subtag and everything after it are
    // ignored.
    val locale: Locale = Locale.forLanguageTag(tag)
    return LocaleWrapper(locale)
  }

  /**
   * Returns a new mutable list on each call, so callers never share one instance.
   */
  override fun emptyList(): Any {
    return ArrayList<Any>()
  }

  override fun getCurrent(): LocaleList {
    // Reports a one-entry list built from the JVM default locale at call time.
    return LocaleList(listOf(LanguageTagKey(LocaleWrapper(Locale.getDefault()))))
  }

  override fun execute() {
  }

  override fun provideSummary(preference: Preference): CharSequence? {
    // The cast throws ClassCastException for any other preference type.
    val text: EditTextPreference = preference as EditTextPreference
    return if (TextUtils.isEmpty(null)) text.context.getString(2132017800) else null
  }

  override fun onEvent(type: Int, path: Any?) {
  }

  fun applyFilters(filters: Array<InputFilter>): Array<InputFilter>? {
    return filters
  }

  /**
   * Same double-checked creation as the authentication token manager, here locking on this
   * AppUtils instance.
   */
  fun getInstance(): AccessTokenManager {
    val current: AccessTokenManager? = AccessTokenManager.instance
    if (current == null) {
      return synchronized(this) {
        var created = AccessTokenManager.instance
        if (created == null) {
          val broadcastManager = BroadcastManager.getInstance(FacebookSdk.getApplicationContext())
          val tokenCache = AccessTokenCache()
          created = AccessTokenManager(broadcastManager, tokenCache)
          AccessTokenManager.instance = created
        }
        created
      }
    }
    return current
  }

  /**
   * Logs the failure under the "ServerApiImpl" tag with a fixed prefix; nothing is retried here.
   */
  override fun onFailure(call: Call<Any>, throwable: Throwable) {
    ResponseHelpers.logFailure(
      throwable,
      StringBuilder("Failed to update the server with the push notification: "),
      "ServerApiImpl"
    )
  }

  override fun onResponse(call: Call<Any>, response: Response<Any>) {
    // Success needs both the helper's check and status 200 exactly. Any other code, such as 204,
    // goes through onFailure with a description of the response.
    if (ResponseHelpers.isResponseSuccessful(call, "call", response, "res") && response.code() == 200) {
      Logger.log("Push notification token is sent successfully to the server", "ServerApiImpl")
    } else {
      onFailure(call, Throwable(ResponseHelpers.describe("Response isn't successful: ", response)))
    }
  }
}
