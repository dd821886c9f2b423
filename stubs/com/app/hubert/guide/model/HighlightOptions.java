package com.app.hubert.guide.model;

import com.app.hubert.guide.listener.OnHighlightDrewListener;

/** Stand-in for the NewbieGuide library's highlight options (com.app.hubert, not served): an outline drawer and a hint. */
public class HighlightOptions {
    public OnHighlightDrewListener drewListener;
    public RelativeGuide relativeGuide;

    public static class Builder {
        private final HighlightOptions options = new HighlightOptions();

        public Builder b(OnHighlightDrewListener listener) {
            options.drewListener = listener;
            return this;
        }

        public Builder c(RelativeGuide relativeGuide) {
            options.relativeGuide = relativeGuide;
            return this;
        }

        public HighlightOptions a() {
            return options;
        }
    }
}
