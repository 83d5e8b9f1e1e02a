package com.miraria.capture;

public final class CharShuffler
{

    private static final int KEY_LENGTH = 4;
    private static final int EXTRA_KEY_LENGTH = KEY_LENGTH;

    public int first;
    public int second;

    // Places up to four key-selected characters first and the others after them.
    public static char[] invShuffle(long key, char ca[], int quatum)
    {
        char ac[] = new char[ca.length];
        int i = 0;
        int j = EXTRA_KEY_LENGTH;
        for(int k = 0; k < ca.length; k++)
        {
            if(((key >>> k) & 1L) == quatum && i < KEY_LENGTH)
            {
                ac[i] = ca[k];
            }
            else
            if(j < ac.length)
            {
                ac[j] = ca[k];
                j++;
                continue;
            } else
            {
                ac[i] = ca[k];
            }
            i++;
        }

        return ac;
    }
}
