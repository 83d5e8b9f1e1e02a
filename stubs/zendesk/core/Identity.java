/* Stand-in for Zendesk's Identity (see zendesk/core/Zendesk.java). */
package zendesk.core;

public interface Identity {
}
