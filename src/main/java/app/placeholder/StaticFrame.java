package app.placeholder;

import java.util.Collections;

import binding.ItemBindingWrapper;
import frame.Frame;

/**
 * Frame whose value never changes: its fraction is always 1 and every lookup resolves the same
 * payload.
 */
public final class StaticFrame extends ItemConfig {

    public final Object payload;

    public StaticFrame(ItemBindingWrapper binding, Object payload) {
        super(Collections.emptyList());
        setBinding(binding);
        this.payload = payload;
    }

    @Override
    public final float getFraction() {
        return 1.0f;
    }

    @Override
    public final void setOffset(float f) {
        offset = f;
    }

    // The same payload is passed as both start and end value, so the result does not vary between frames.
    @Override
    public final Object build() {
        // Offset is passed for all three offset arguments, so only setOffset changes the result.
        return binding.resolve(0.0f, 0.0f, payload, payload, offset, offset, offset);
    }

    @Override
    public final Object getValueAt(Frame frame, float f) {
        return build();
    }

    @Override
    public final void cancel() {
        // Skips the parent cancel when no binding was set.
        if (binding != null) {
            super.cancel();
        }
    }
}
