// Stand-in for NeoForge's AttachmentType: its default, serializer and sync handler.
package net.neoforged.neoforge.attachment;

import com.mojang.serialization.Codec;

import java.util.function.Supplier;

import net.minecraft.nbt.Tag;

public final class AttachmentType<T> {
    private final Supplier<T> defaultValue;
    private final Codec<T> serializer;
    private final AttachmentSyncHandler<T> syncHandler;

    private AttachmentType(Builder<T> builder) {
        this.defaultValue = builder.defaultValue;
        this.serializer = builder.serializer;
        this.syncHandler = builder.syncHandler;
    }

    public static <T> Builder<T> builder(Supplier<T> defaultValue) {
        return new Builder<>(defaultValue);
    }

    public T createDefault() {
        return defaultValue.get();
    }

    public Codec<T> serializer() {
        return serializer;
    }

    @SuppressWarnings("unchecked")
    public Tag serialize(Object value) {
        return serializer.encode((T) value);
    }

    public AttachmentSyncHandler<T> syncHandler() {
        return syncHandler;
    }

    public static class Builder<T> {
        private final Supplier<T> defaultValue;
        private Codec<T> serializer;
        private AttachmentSyncHandler<T> syncHandler;

        private Builder(Supplier<T> defaultValue) {
            this.defaultValue = defaultValue;
        }

        public Builder<T> serialize(Codec<T> serializer) {
            this.serializer = serializer;
            return this;
        }

        public Builder<T> sync(AttachmentSyncHandler<T> syncHandler) {
            this.syncHandler = syncHandler;
            return this;
        }

        public AttachmentType<T> build() {
            return new AttachmentType<>(this);
        }
    }
}
