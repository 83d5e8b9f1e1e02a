package com.miraria.capture;

import android.graphics.Color;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * Base class for process which returns list of config items. This simplifies the process of: collect class-infos,
 * turn into config-item, filter, return. Extenders implement fetchItems(), accepts() and argCount()
 */
abstract class AbstractItemFilter<ParamType> extends AbstractExtractor<ParamType> {

	private static int decodeIndexA;
	private static int decodeIndexB = 1;
	private static int stateIndex = 1;
	private static char cipherChar = '\u4675';
	private static int cipherInt = 922986639;
	private static int stateCounter = 0;
	private static long cipherLong = -7996500961243453297L;

	private int fetchStep = 1;
	private boolean fetched = false;
	private int resultCount = 0;
	private List<ConfigItem> results;

	public abstract boolean accepts(ParamType[] param);

	public abstract List<ClassInfo> fetchItems(Map collectedData, RequestContext context, String key, ParamType[] param);

	public abstract int argCount();

	public AbstractItemFilter() {
	}

	public final boolean isFetched() {
		stateIndex = (stateCounter + 3) % 128;
		boolean tmp = this.fetched;
		stateCounter = (stateIndex + 21) % 128;
		return tmp;
	}

	/**
	 * Do the actual work: fetch items, filter, and return
	 */
	@Override
	public boolean process(@NotNull Map<Object, Object> collectedData, @NotNull List<ConfigItem> currentItems, @NotNull RequestContext context, @NotNull String key, @NotNull ParamType[] param) {
		stateCounter = (stateIndex + 39) % 128;
		if (param.length < this.argCount()) {
			ProcessLogger logger = this.getLogger();
			long actionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
			char seedChar = (char) (Long.compare(actionKeyTimeout, 0L) - 1);
			int shift = 552994396 - View.resolveSize(0, 0);
			Object[] decoded = new Object[1];
			AbstractItemFilter.decode("", seedChar, "\0\0\0\0", "", shift, decoded);
			String message = (String) decoded[0];
			logger.onStart();
			return false;
		} else {
			if (param.length == this.argCount()) {
				resultCount = 0;
			} else {
				try {
					resultCount = 1;
					boolean enabled = Integer.parseInt(String.valueOf(param[0])) == 1;
					if (enabled) {
						stateIndex = (stateCounter + 59) % 128;
					}
					this.fetched = enabled;
				} catch (NumberFormatException e) {
					ProcessLogger logger = this.getLogger();
					char seedChar = (char) Gravity.getAbsoluteGravity(0, 0);
					long realtimeNanos = SystemClock.elapsedRealtimeNanos();
					int shift = Long.compare(realtimeNanos, 0L) - 1;
					Object[] decoded = new Object[1];
					AbstractItemFilter.decode("", seedChar, "\0\0\0\0", "", shift, decoded);
					String message = (String) decoded[0];
					logger.onStart();
					this.fetched = false;
					ErrorReporter2 reporter = ErrorReporter2.instance;
					char errorSeed = (char) (TextUtils.indexOf("", '0', 0, 0) + 54897);
					int errorShift = ViewConfiguration.getKeyRepeatTimeout() >> 16;
					Object[] errorText = new Object[1];
					AbstractItemFilter.decode("", errorSeed, "\0\0\0\0", "", errorShift, errorText);
					String errorMessage = ((String) errorText[0]).intern();
					char tagSeed = (char) (ViewConfiguration.getEdgeSlop() >> 16);
					int tagShift = (ViewConfiguration.getEdgeSlop() >> 16) + 1215512876;
					Object[] errorTag = new Object[1];
					AbstractItemFilter.decode("", tagSeed, "\0\0\0\0", "", tagShift, errorTag);
					ErrorReporter2.logError(errorMessage, e, ((String) errorTag[0]).intern(), true);
				}
			}

			if (this.accepts(param)) {
				this.results = currentItems;
				List found = null;
				if (this.isFetched() && this.results.size() > 0) {
					stateIndex = (stateCounter + 85) % 128;
					if (this instanceof ItemFilter) {
						found = ((ItemFilter) this).resolve(collectedData, currentItems, context, key, param);
					} else {
						found = null;
					}
				} else {
					this.results.clear();
					found = AbstractItemFilter.convertNodes(this.fetchItems(collectedData, context, key, param));
				}

				this.mergeResults(found);
				if (found != null && found.size() > 0) {
					stateCounter = (stateIndex + 35) % 128;
					return true;
				} else {
					return false;
				}
			} else {
				ProcessLogger logger = this.getLogger();
				char seedChar = (char) (55889 - (ViewConfiguration.getTapTimeout() >> 16));
				int shift = -16777216 - Color.rgb(0, 0, 0);
				Object[] decoded = new Object[1];
				AbstractItemFilter.decode("", seedChar, "\0\0\0\0", "", shift, decoded);
				String message = (String) decoded[0];
				logger.onStart();
				return false;
			}
		}
	}

	/**
	 * Converts a classInfo object to a config item
	 */
	private static ConfigItem convert(ClassInfo node, boolean recursive) {
		stateCounter = (stateIndex + 125) % 128;
		ConfigItem ret = AbstractItemFilter.buildNode(node, null, false);
		int step = stateCounter + 123;
		stateIndex = step % 128;
		if (step % 2 == 0) {
			throw null;
		}
		return ret;
	}

	/**
	 * Converts a list of classInfo objects to the equivalent config items
	 */
	private static List<ConfigItem> convertNodes(List<ClassInfo> list) {
		int step = stateIndex + 101;
		stateCounter = step % 128;
		if (step % 2 != 0) {
			AbstractItemFilter.convertList(list);
			throw null;
		}
		return AbstractItemFilter.convertList(list);
	}

	/**
	 * Converts a list of classInfo objects to the equivalent config items
	 */
	private static List<ConfigItem> convertList(List<ClassInfo> list) {
		stateCounter = (stateIndex + 59) % 128;
		ArrayList ret = null;
		if (list != null) {
			ret = new ArrayList();
			Iterator i = list.iterator();
			stateIndex = (stateCounter + 117) % 128;
			while (i.hasNext()) {
				ret.add(AbstractItemFilter.convert((ClassInfo) i.next(), false));
				stateCounter = (stateIndex + 25) % 128;
			}
		}

		return ret;
	}

	/**
	 * Merge result of this fetch with any previous result. Resulting list will be actual intersection of all items
	 * across multiple fetches
	 */
	private void mergeResults(List<ConfigItem> results2) {
		int step = stateCounter + 43;
		int next = step % 128;
		stateIndex = next;
		if (step % 2 == 0) {
			List<ConfigItem> current = this.results;
			int trap = 43 / 0;
			if (current == null) {
				return;
			}
		} else if (this.results == null) {
			return;
		}

		if (results2 != null) {
			next += 71;
			stateCounter = next % 128;
			if (this.results != results2) {
				if (this.results.size() == 0) {
					stateCounter = (stateIndex + 17) % 128;
					this.results.addAll(results2);
				} else {
					List<ConfigItem> common = TreeWalker.intersect(this.results, results2);
					if (this.results != common) {
						this.results.clear();
						this.results.addAll(common);
					}

				}
			}
		}
	}

	public final int getResultCount() {
		int step = stateIndex = (stateCounter + 85) % 128;
		int tmp = this.resultCount;
		int next = step + 83;
		stateCounter = next % 128;
		if (next % 2 != 0) {
			int trap = 21 / 0;
		}
		return tmp;
	}

	/** Decodes the given text with the mask and key, storing the result in result[0] */
	private static void decode(String data, char maskSeed, String keyText, String maskText, int keyShift, Object[] result) {
		try {
			int step = decodeIndexB;
			decodeIndexA = (step + 79) % 128;
			char[] mask;
			if (maskText != null) {
				step += 33;
				decodeIndexA = step % 128;
				mask = maskText.toCharArray();
				decodeIndexA = (decodeIndexB + 7) % 128;
			} else {
				mask = null;
			}
			char[] key = (keyText != null) ? keyText.toCharArray() : null;
			char[] dataChars;
			if (data != null) {
				dataChars = data.toCharArray();
				decodeIndexA = (decodeIndexB + 101) % 128;
			} else {
				dataChars = null;
			}
			CharCursor sA = new CharCursor();
			char[] sB = new char[mask.length];
			char[] sC = new char[key.length];
			System.arraycopy(mask, 0, sB, 0, sB.length);
			System.arraycopy(key, 0, sC, 0, sC.length);
			sB[0] ^= maskSeed;
			sC[2] += (char) keyShift;
			char[] sD = new char[dataChars.length];
			sA.index = 0;
			while (sA.index < sD.length) {
				int first;
				int second;
				try {
					Object[] args = { sA };
					Object method = ReflectionCache.lookup(-410807247);
					if (method == null) {
						method = ReflectionCache.find(-1 - TextUtils.lastIndexOf("", '0', 0, 0),
								(char) ((ViewConfiguration.getKeyRepeatDelay() >> 16) + 16516),
								(ViewConfiguration.getLongPressTimeout() >> 16) + 33, 1856037876, false, "",
								new Class[] { Object.class });
					}
					first = (Integer) ((Method) method).invoke(null, args);
					Object[] args2 = { sA };
					Object method2 = ReflectionCache.lookup(-199456334);
					if (method2 == null) {
						method2 = ReflectionCache.find(TextUtils.getCapsMode("", 0, 0),
								(char) (16516 - View.combineMeasuredStates(0, 0)), Color.argb(0, 0, 0, 0) + 33,
								2101345911, false, "", new Class[] { Object.class });
					}
					second = (Integer) ((Method) method2).invoke(null, args2);
				} catch (Throwable th) {
					Throwable cause = th.getCause();
					throw (cause != null ? cause : th);
				}
				int arg2 = sB[(sA.index % 4)] * 32718;
				char charB = sC[first];
				try {
					Object[] args = new Object[3];
					args[2] = (int) charB;
					args[1] = arg2;
					args[0] = sA;
					Object method = ReflectionCache.lookup(350735504);
					if (method == null) {
						long uptime = SystemClock.uptimeMillis();
						int uptimeSign = Long.compare(uptime, 0L) - 1;
						char seed = (char) (ExpandableListView.getPackedPositionType(0L) + 16516);
						int length = (ViewConfiguration.getFadingEdgeLength() >> 16) + 33;
						method = ReflectionCache.find(uptimeSign, seed, length, -1648051371, false, "",
								new Class[] { Object.class, int.class, int.class });
					}
					((Method) method).invoke(null, args);
				} catch (Throwable th) {
					Throwable cause = th.getCause();
					throw (cause != null ? cause : th);
				}
				arg2 = sB[second] * 32718;
				charB = sC[first];
				char mixed;
				try {
					Object[] args = new Object[2];
					args[1] = (int) charB;
					args[0] = arg2;
					Object method = ReflectionCache.lookup(633257443);
					if (method == null) {
						int red = Color.red(0);
						char seed = (char) (TextUtils.indexOf("", '0') + 16517);
						double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
						int length = (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1) + 33;
						method = ReflectionCache.find(red, seed, length, -1398945242, false, "",
								new Class[] { int.class, int.class });
					}
					mixed = (Character) ((Method) method).invoke(null, args);
				} catch (Throwable th) {
					Throwable cause = th.getCause();
					throw (cause != null ? cause : th);
				}
				sC[second] = mixed;
				char keyChar = sB[second] = sA.value;
				int index = sA.index;
				sD[index] = (char) (int) (keyChar ^ dataChars[index] ^ (cipherLong ^ 0x9106b8be3703a88fL)
						^ (int) (cipherInt ^ 0x9106b8be3703a88fL) ^ (char) (int) (cipherChar ^ 0x9106b8be3703a88fL));
				sA.index = index + 1;
			}

			result[0] = new String(sD);
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	/**
	 * Wraps a classInfo object in a config item; when recursive, each child's item is passed to
	 * ConfigItem.dispatch together with the parent
	 */
	private static ConfigItem buildNode(ClassInfo node, ConfigItem parent, boolean recursive) {
		ConfigItem ret = new ConfigItem(node, parent);
		if (recursive) {
			int counter = stateCounter;
			int step = counter + 41;
			stateIndex = step % 128;
			if (step % 2 == 0) {
				throw null;
			}

			if (node != null) {
				counter += 51;
				stateIndex = counter % 128;
				int i;
				if (counter % 2 == 0) {
					i = 1;
				} else {
					i = 0;
				}
				for (; i < node.children.size(); ++i) {
					Object[] link = { ret, AbstractItemFilter.buildNode(node.children.get(i), ret, recursive) };
					int firstKey = ((DispatchKeys.Source) null).next();
					int secondKey = ((DispatchKeys.Source) null).next();
					int thirdKey = ((DispatchKeys.Source) null).next();
					ConfigItem.dispatch(((DispatchKeys.Source) null).next(), -882793256, 882793258, link, firstKey, secondKey, thirdKey);
				}
			}
		}

		stateIndex = (stateCounter + 57) % 128;
		return ret;
	}

	/** Rethrows any throwable without declaring it */
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
