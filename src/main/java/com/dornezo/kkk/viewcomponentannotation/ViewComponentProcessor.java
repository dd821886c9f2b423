/*
 * An annotation processor registered as a javax Processor service through AutoService. Its process
 * method does no work and returns true, which claims the annotations offered so javac asks no
 * other processor about them. The class also holds JavaPoet ClassName constants for Android view,
 * context and list-component types, a ComponentValue key type, and an unchecked
 * ProcessorException.
 */
package com.dornezo.kkk.viewcomponentannotation;

import com.google.auto.service.AutoService;
import com.squareup.javapoet.ClassName;

import java.util.Set;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.Processor;
import javax.annotation.processing.RoundEnvironment;
import javax.lang.model.element.TypeElement;

/**
 * Component注解处理器
 */
@AutoService(Processor.class)
public class ViewComponentProcessor extends AbstractProcessor {

    /**
     * ClassName.get only builds a package-plus-simple-name reference; nothing here checks that the
     * type exists.
     */
    public final static ClassName viewHolderType = ClassName.get("com.duowan.ark.ui.widget", "ViewHolder");
    public final static ClassName listLineComponentType = ClassName.get("com.dornezo.kkk.listframe.component", "IListLineComponent");

    public final static ClassName viewComponentContextType = ClassName.get("com.dornezo.kkk.listframe.component", "IViewComponentContext");
    public final static ClassName lineItemType = ClassName.get("com.dornezo.kkk.listframe.component", "LineItem");
    public final static ClassName viewGroupType = ClassName.get("android.view", "ViewGroup");
    public final static ClassName viewType = ClassName.get("android.view", "View");
    public final static ClassName layoutInflaterType = ClassName.get("android.view", "LayoutInflater");
    public final static ClassName contextType = ClassName.get("android.content", "Context");

    /**
     * Static and mutable, so one value is shared by every instance within the same class loader.
     */
    public static int processedCount = 0;

    @Override
    public boolean process(Set<? extends TypeElement> annotations, RoundEnvironment roundEnv) {
        return true;
    }

    /**
     * Equality and hash both use typeElement's qualified name, so two wrappers for com.a.Foo count
     * as one entry in a HashSet. typeElement must be set first, or these methods throw
     * NullPointerException.
     */
    public static class ComponentValue {
        public TypeElement typeElement;

        @Override
        public boolean equals(Object obj) {
            if (!(obj instanceof ComponentValue)) {
                return false;
            }
            ComponentValue other = (ComponentValue) obj;
            return this.typeElement.getQualifiedName().toString().equals(other.typeElement.getQualifiedName().toString());
        }

        @Override
        public int hashCode() {
            return this.typeElement.getQualifiedName().toString().hashCode();
        }
    }

    public static class ProcessorException extends RuntimeException {
        private String retCd;
        private String msgDes;

        public ProcessorException() {
            super();
        }

        /**
         * super() gets no message here, so getMessage() stays null and only msgDes holds the text.
         */
        public ProcessorException(String retCd, String msgDes) {
            super();
            this.retCd = retCd;
            this.msgDes = msgDes;
        }

        public ProcessorException(String msgDes) {
            super(msgDes);
            this.msgDes = msgDes;
        }

        public String getRetCd() {
            return retCd;
        }

        public String getMsgDes() {
            return msgDes;
        }
    }

}
