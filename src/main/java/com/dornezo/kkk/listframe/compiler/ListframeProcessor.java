package com.dornezo.kkk.listframe.compiler;

import com.google.auto.service.AutoService;
import com.squareup.javapoet.ClassName;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.Processor;
import javax.annotation.processing.RoundEnvironment;
import javax.lang.model.element.TypeElement;

/**
 * Annotation processor registered through AutoService. It keeps the JavaPoet name of
 * AbsBaseFeature, raw lists and one FeatureConfigClass and one ConfigControlClass, and it defines
 * an exception that carries a return code and a message. process returns false without reading its
 * arguments, so it claims no annotations and later processors still see them.
 */
@AutoService(Processor.class)
public class ListframeProcessor extends AbstractProcessor {
    public static final ClassName absBaseFeatureClass = ClassName.get("com.dornezo.kkk.listframe.feature", "AbsBaseFeature");

    public List features = new ArrayList<>();

    public List configClasses = new ArrayList<>();

    public List componentClasses = new ArrayList<>();

    public List generatedClasses = new ArrayList<>();

    public FeatureConfigClass featureConfig = new FeatureConfigClass();

    public ConfigControlClass configControl = new ConfigControlClass();

    @Override
    public boolean process(Set<? extends TypeElement> annotations, RoundEnvironment roundEnv) {
        return false;
    }

    /**
     * Unchecked exception holding a message description and a return code; both getters return
     * null after the no-argument constructor.
     */
    public static class ProcessorException extends RuntimeException {
        private String msgDes;

        private String retCd;

        public ProcessorException() {
        }

        public String getMsgDes() {
            return msgDes;
        }

        public String getRetCd() {
            return retCd;
        }

        public ProcessorException(String message) {
            super(message);
            this.msgDes = message;
        }

        /**
         * Unlike the one-argument form, this one does not pass the message to the superclass, so
         * getMessage returns null and callers read getMsgDes instead.
         */
        public ProcessorException(String retCd, String message) {
            this.retCd = retCd;
            this.msgDes = message;
        }
    }



}
