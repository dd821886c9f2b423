package com.dornezo.kkk.listframe.component;

/**
 * Tags of the page a list sits in, handed to every component on bind (see
 * BaseListLineComponent.getCompactListParams) for reporting.
 */
public class ListLineParams {

    public final String pageTag;
    public final String sectionTag;
    public final String locationTag;
    public final String traceTag;
    public final String extraTag;

    public ListLineParams(ListLineParamBuilder builder) {
        pageTag = builder.pageTag;
        sectionTag = builder.sectionTag;
        locationTag = builder.locationTag;
        traceTag = builder.traceTag;
        extraTag = builder.extraTag;
    }

    public static class ListLineParamBuilder {
        private String pageTag;
        private String sectionTag;
        private String locationTag;
        private String traceTag;
        private String extraTag;

        public ListLineParamBuilder setPageTag(String pageTag) {
            this.pageTag = pageTag;
            return this;
        }

        public ListLineParamBuilder setSectionTag(String sectionTag) {
            this.sectionTag = sectionTag;
            return this;
        }

        public ListLineParamBuilder setLocationTag(String locationTag) {
            this.locationTag = locationTag;
            return this;
        }

        public ListLineParamBuilder setTraceTag(String traceTag) {
            this.traceTag = traceTag;
            return this;
        }

        public ListLineParamBuilder setExtraTag(String extraTag) {
            this.extraTag = extraTag;
            return this;
        }

        public ListLineParams build() {
            return new ListLineParams(this);
        }
    }
}
