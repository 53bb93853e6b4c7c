package io.helidon.common.types;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the registry API: an annotation as data.
 *
 * @param typeName        annotation type
 * @param properties      its properties
 * @param metaAnnotations annotations of its type
 */
public record Annotation(TypeName typeName, Map<String, Object> properties, List<Annotation> metaAnnotations) {
    /**
     * Annotation without properties.
     *
     * @param typeName annotation type
     * @return the annotation
     */
    public static Annotation create(TypeName typeName) {
        return builder().typeName(typeName).build();
    }

    /**
     * Builder of an annotation.
     *
     * @return a new builder
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Builder of {@link Annotation}.
     */
    public static final class Builder {
        private final Map<String, Object> properties = new LinkedHashMap<>();
        private final List<Annotation> metaAnnotations = new ArrayList<>();
        private TypeName typeName;

        private Builder() {
        }

        /**
         * Annotation type.
         *
         * @param typeName type
         * @return this builder
         */
        public Builder typeName(TypeName typeName) {
            this.typeName = typeName;
            return this;
        }

        /**
         * A property.
         *
         * @param name  property name
         * @param value property value
         * @return this builder
         */
        public Builder property(String name, Object value) {
            properties.put(name, value);
            return this;
        }

        /**
         * An annotation of the annotation's type.
         *
         * @param annotation meta annotation
         * @return this builder
         */
        public Builder addMetaAnnotation(Annotation annotation) {
            metaAnnotations.add(annotation);
            return this;
        }

        /**
         * Build the annotation.
         *
         * @return the annotation
         */
        public Annotation build() {
            // A missing type name is kept as null here, while Helidon's generated Annotation
            // builder rejects a build without its required type name.
            return new Annotation(typeName, Map.copyOf(properties), List.copyOf(metaAnnotations));
        }
    }
}
