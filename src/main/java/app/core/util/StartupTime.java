/*
 * Immutable value that holds three long timestamps and compares by value. equals compares all
 * three fields, so objects built from the same numbers are equal. hashCode reads only those
 * fields, so equal objects also hash alike. toString prints the fields in declaration order.
 */
package app.core.util;

public final class StartupTime {
    public final long epochMillis;
    public final long elapsedRealtime;
    public final long uptimeMillis;

    public StartupTime(long epochMillis, long elapsedRealtime, long uptimeMillis) {
        this.epochMillis = epochMillis;
        this.elapsedRealtime = elapsedRealtime;
        this.uptimeMillis = uptimeMillis;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof StartupTime) {
            StartupTime startupTime = (StartupTime) obj;
            return this.epochMillis == startupTime.epochMillis && this.elapsedRealtime == startupTime.elapsedRealtime && this.uptimeMillis == startupTime.uptimeMillis;
        } else {
            return false;
        }
    }

    /**
     * Folds each long into an int by XOR of its high and low halves, then combines the three as
     * ((a ^ 1000003) * 1000003 ^ b) * 1000003 ^ c, with int overflow wrapping.
     */
    @Override
    public final int hashCode() {
        long j = this.epochMillis;
        long j2 = this.elapsedRealtime;
        long j3 = this.uptimeMillis;
        return (((int) ((((int) (j ^ (j >>> 32))) ^ 1000003) * 1000003)) ^ ((int) (j2 ^ (j2 >>> 32)))) * 1000003 ^ ((int) (j3 ^ (j3 >>> 32)));
    }

    @Override
    public final String toString() {
        long j = this.epochMillis;
        long j2 = this.elapsedRealtime;
        long j3 = this.uptimeMillis;
        StringBuilder sb = new StringBuilder();
        sb.append("StartupTime{");
        sb.append("epochMillis=");
        sb.append(j);
        sb.append(", elapsedRealtime=");
        sb.append(j2);
        sb.append(", uptimeMillis=");
        sb.append(j3);
        sb.append("}");
        return sb.toString();
    }
}
