package accountsettings;

/** Injector type of the notification settings: its base casts its fragment component to it. */
public interface NotificationsSettingsFragment_GeneratedInjector {
}
