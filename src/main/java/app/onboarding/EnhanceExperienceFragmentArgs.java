/*
 * Holds the single navigation argument "duringOnboarding" as a boxed Boolean in a map. fromBundle
 * is the checked way in: it copies the flag from a Bundle and rejects a Bundle without it.
 * getDuringOnboarding, equals, hashCode and toString all read the value back from the map.
 */
package app.onboarding;

import androidx.navigation.NavArgs;

import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.HashMap;

public final class EnhanceExperienceFragmentArgs implements NavArgs
{
    public final HashMap arguments;

    public EnhanceExperienceFragmentArgs(HashMap map)
    {
        arguments = new HashMap();
        // putAll copies the entries, so later changes to the caller's map do not change these
        // arguments.
        arguments.putAll(map);
    }

    public EnhanceExperienceFragmentArgs()
    {
        // With the map left empty, getDuringOnboarding unboxes null and throws
        // NullPointerException.
        arguments = new HashMap();
    }

    @NonNull
    public static EnhanceExperienceFragmentArgs fromBundle(@NonNull Bundle bundle)
    {
        EnhanceExperienceFragmentArgs enhanceExperienceFragmentArgs = new EnhanceExperienceFragmentArgs();
        // The class loader is set on the Bundle before any key is read from it.
        bundle.setClassLoader(EnhanceExperienceFragmentArgs.class.getClassLoader());
        // The argument is required and has no default, so a Bundle without the key fails with
        // IllegalArgumentException.
        if(bundle.containsKey("duringOnboarding"))
        {
            boolean flag = bundle.getBoolean("duringOnboarding");
            enhanceExperienceFragmentArgs.arguments.put("duringOnboarding", Boolean.valueOf(flag));
        } else
        {
            throw new IllegalArgumentException("Required argument \"duringOnboarding\" is missing and does not have an android:defaultValue");
        }
        return enhanceExperienceFragmentArgs;
    }

    public boolean getDuringOnboarding()
    {
        return ((Boolean)arguments.get("duringOnboarding")).booleanValue();
    }

    @Override
    public boolean equals(Object obj)
    {
        if(this == obj)
        {
            return true;
        }
        if(obj != null)
        {
            Class class2 = obj.getClass();
            if(EnhanceExperienceFragmentArgs.class == class2)
            {
                EnhanceExperienceFragmentArgs enhanceexperiencefragmentargs =
                        (EnhanceExperienceFragmentArgs)obj;
                // Objects differ if only one holds the key; if both lack it, the value comparison
                // below throws NullPointerException.
                if(arguments.containsKey("duringOnboarding") != enhanceexperiencefragmentargs.arguments.containsKey("duringOnboarding"))
                {
                    return false;
                }
                return getDuringOnboarding() == enhanceexperiencefragmentargs.getDuringOnboarding();
            }
        }
        return false;
    }

    @Override
    public int hashCode()
    {
        int i = 31;
        // Yields 32 for true and 31 for false.
        return i + (getDuringOnboarding() ? 1 : 0);
    }

    @Override
    public String toString()
    {
        StringBuilder stringbuilder = new StringBuilder();
        stringbuilder.append("EnhanceExperienceFragmentArgs{");
        stringbuilder.append("duringOnboarding=");
        stringbuilder.append(getDuringOnboarding());
        stringbuilder.append("}");
        return stringbuilder.toString();
    }

}
