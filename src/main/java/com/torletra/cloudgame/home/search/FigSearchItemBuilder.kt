/*
 * Turns search-page data (games, keywords, rankings, recommendations) into LineItem rows for the
 * list framework, and also binds the same game data straight onto inflated row views. Each build
 * method fills a component ViewObject with text, images, visibility and clickability, then wraps
 * it with LineItemBuilder and an Event whose click callback matches the view key string and either
 * starts the game, opens game detail or calls a lambda the caller passed in. Shared private
 * helpers pick the icon URL, bind up to three labels and style keyword chips. buildGameDesc
 * composes a one-line description. gameEntityToSearchInfo maps a GameEntity into the
 * CloudGameBaseInfo that the launch path takes. No mutable state is kept; most click handlers
 * first call the passed search UI's clearEditFocus so the input loses focus before navigation.
 */
package com.torletra.cloudgame.home.search

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.torletra.applibrary.DSBaseApp
import com.torletra.applibrary.http.entity.GameEntity
import com.torletra.applibrary.http.entity.GameRankModel
import com.torletra.applibrary.http.entity.SearchDiscoveryItem
import com.torletra.applibrary.http.entity.SearchPageData
import com.torletra.applibrary.http.entity.UserRecommendData
import com.torletra.cloudgame.home.R
import com.torletra.cloudgame.home.component.FigPopularityGameComponent
import com.torletra.cloudgame.home.component.FigSearchCopyrightFooterComponent
import com.torletra.cloudgame.home.component.FigSearchDiscoveryComponent
import com.torletra.cloudgame.home.component.FigSearchNoResultComponent
import com.torletra.cloudgame.home.component.FigSearchRankPagerComponent
import com.torletra.cloudgame.home.component.FigSearchRankResultGameComponent
import com.torletra.cloudgame.home.component.FigSearchResultCountComponent
import com.torletra.cloudgame.home.component.FigSearchResultGameComponent
import com.torletra.cloudgame.home.component.FigSearchSectionTitleComponent
import com.torletra.cloudgame.home.component.FigSmallCardListComponent
import com.torletra.cloudgame.home.component.SmallCardItemComponent
import com.torletra.cloudgame.home.filter.FigMobileFilter
import com.torletra.cloudgame.home.game.presenter.FigGameListPresenter
import com.torletra.cloudgame.home.search.api.IFigSearchUI
import com.torletra.cloudgame.home.search.view.FigSearchRankPagerView
import com.torletra.cloudgame.home.util.FigGameOperationTypeHelper
import com.facebook.drawee.view.SimpleDraweeView
import com.google.gson.Gson
import com.raldavex.collections.ListEx
import com.dornezo.YYT.CloudGameBaseInfo
import com.dornezo.YYT.SearchCloudGameInfo
import com.dornezo.biz.util.image.ImageLoader
import com.dornezo.kkk.listframe.component.LineItem
import com.dornezo.kkk.listframe.component.LineItemBuilder
import com.dornezo.kkk.listline.params.TextViewParams
import com.dornezo.mtp.utils.FP

/**
 * Stateless singleton: every method builds fresh view objects from its arguments, so results can
 * be rebuilt freely whenever search data changes.
 */
object FigSearchItemBuilder {

    /**
     * Image config shared with the game list presenter, so icons here load the same way as in the
     * game lists; used for result rows, rank rows and popularity cards.
     */
    private val IMAGE_CONFIG = FigGameListPresenter.IMAGE_CONFIG
    /**
     * Flat-bottom variant of the presenter's image config, used only for the small horizontal
     * cards built by buildSmallCardItem.
     */
    private val IMAGE_CONFIG_FLAT = FigGameListPresenter.IMAGE_CONFIG_FLAT_BOTTOM
    const val SEARCH_RANK_PREVIEW_COUNT = 5
    /**
     * Bundle key under which populateSearchRankResultViewObject stores the 1-based rank in the
     * rank row's extras; readers of those extras must use this same key.
     */
    const val EXTRA_RANK = "search_rank_index"

    /**
     * Builds the header row showing how many results were found. A positive count uses the
     * formatted "found" string with the number filled in; zero or a negative count uses the
     * separate empty-count string instead.
     */
    fun buildResultCountItem(resultCount: Int): LineItem<*, *> {
        val viewObject = FigSearchResultCountComponent.ViewObject()
        val countText =
            if (resultCount > 0) {
                DSBaseApp.application.getString(R.string.fig_search_result_found, resultCount)
            } else {
                DSBaseApp.application.getString(R.string.fig_search_result_empty_count)
            }
        viewObject.count.setText(countText)
        // The Event is an empty subclass, so this row defines no click handling of its own.
        return LineItemBuilder<FigSearchResultCountComponent.ViewObject, FigSearchResultCountComponent.Event>()
            .setViewType(FigSearchResultCountComponent::class.java)
            .setViewObject(viewObject)
            .setLineEvent(object : FigSearchResultCountComponent.Event() {})
            .build()
    }

    /**
     * Builds one row of the popularity ranking with the given display rank. Tapping the start
     * button launches the game, and tapping the rest of the row opens game detail tagged with
     * source. onClearFocus runs first on every click, whatever the key.
     */
    fun buildPopularityRankItem(
        game: GameEntity,
        rank: Int,
        source: String,
        onClearFocus: () -> Unit = {},
    ): LineItem<*, *> {
        val viewObject = FigPopularityGameComponent.ViewObject()
        // The rank is shown as plain text, for example rank 3 becomes "3"; no badge image is used
        // here, unlike bindRankBadge.
        viewObject.gameRankParams.setText(rank.toString())
        // Prefers the mobile image and falls back to the main image only when the mobile URL is
        // empty. The same choice is repeated wherever this file loads a game icon.
        val iconUrl =
            if (FP.isEmptyText(game.mobile_image_url)) {
                game.main_image_url
            } else {
                game.mobile_image_url
            }
        viewObject.gameIconParams.setAspectRatio(0.75f)
        viewObject.gameIconParams.setImageUrl(iconUrl, IMAGE_CONFIG)
        viewObject.gameNameParams.setText(game.name)
        // Description comes from buildGameDesc, so it may be labels, the corner mark, both joined,
        // or the evaluation text.
        val desc = buildGameDesc(game)
        // The evaluation line is hidden when buildGameDesc returns empty text.
        if (!FP.isEmptyText(desc)) {
            viewObject.gameEvaluationParams.setText(desc)
            viewObject.gameEvaluationParams.setVisibility(View.VISIBLE)
        } else {
            viewObject.gameEvaluationParams.setVisibility(View.GONE)
        }
        // The score text is shown as given when present; gameEntityToSearchInfo parses the same
        // field as a number.
        if (!FP.isEmptyText(game.gn_score)) {
            viewObject.gameScoreParams.setText(game.gn_score)
            viewObject.gameScoreParams.setVisibility(View.VISIBLE)
        } else {
            viewObject.gameScoreParams.setVisibility(View.GONE)
        }
        viewObject.startGameParams.setText(DSBaseApp.application.getString(R.string.fig_search_start_game))
        // Both the top area and the start button must be marked clickable, or the component would
        // not report their view keys to clickCallback below.
        viewObject.topGameParams.setClickable(true)
        viewObject.startGameParams.setClickable(true)
        return LineItemBuilder<FigPopularityGameComponent.ViewObject, FigPopularityGameComponent.Event>()
            .setViewType(FigPopularityGameComponent::class.java)
            .setViewObject(viewObject)
            .setLineEvent(
                object : FigPopularityGameComponent.Event() {
                    override fun clickCallback(
                        activity: Activity?,
                        view: View?,
                        viewKey: String?,
                        bundle: Bundle,
                        componentPosition: Int,
                    ): Boolean {
                        onClearFocus.invoke()
                        // View keys are compared as exact strings; this component's keys carry the
                        // short class-name prefix, while the result components below use the fully
                        // qualified one.
                        if (viewKey == "FigPopularityGameComponent-START_GAME") {
                            startSearchGame(activity, game)
                        } else if (viewKey == "FigPopularityGameComponent-TOP_GAME") {
                            FigGameListPresenter.startGameDetail(
                                game.id.toString(),
                                game.name,
                                source,
                                "搜索页",
                            )
                        }
                        // Returns true for every key, including ones that match neither branch.
                        return true
                    }

                    override fun longClickCallback(
                        viewKey: String?,
                        bundle: Bundle,
                        componentPosition: Int,
                    ): Boolean = true
                },
            ).build()
    }

    /**
     * Builds one search result row. operationType defaults to the entity's own value, but
     * buildSearchResultItems passes an override from its map. Start launches the game; the library
     * key opens game detail with the given source. ui is optional, so focus is cleared only when
     * one is supplied.
     */
    fun buildSearchResultItem(
        entity: GameEntity,
        index: Int,
        source: String,
        ui: IFigSearchUI? = null,
        operationType: Int = entity.operation_type,
    ): LineItem<*, *> {
        val viewObject = FigSearchResultGameComponent.ViewObject()
        // All text, labels and the operation-type extra are filled by
        // populateSearchResultViewObject before the item is built.
        populateSearchResultViewObject(viewObject, entity, operationType)
        return LineItemBuilder<FigSearchResultGameComponent.ViewObject, FigSearchResultGameComponent.Event>()
            .setViewType(FigSearchResultGameComponent::class.java)
            .setViewObject(viewObject)
            .setLineEvent(
                object : FigSearchResultGameComponent.Event() {
                    override fun clickCallback(
                        activity: Activity?,
                        view: View?,
                        viewKey: String?,
                        bundle: Bundle,
                        componentPosition: Int,
                    ): Boolean {
                        ui?.clearEditFocus()
                        // These keys use the fully qualified component class name as prefix and
                        // must match what FigSearchResultGameComponent emits exactly, or the click
                        // falls through silently.
                        if (viewKey == "com.torletra.cloudgame.home.component.FigSearchResultGameComponent-START_GAME") {
                            startSearchGame(activity, entity)
                        } else if (viewKey == "com.torletra.cloudgame.home.component.FigSearchResultGameComponent-LIBRARY_GAME") {
                            FigGameListPresenter.startGameDetail(
                                entity.id.toString(),
                                entity.name,
                                source,
                                "搜索页",
                            )
                        }
                        return true
                    }

                    override fun longClickCallback(
                        viewKey: String?,
                        bundle: Bundle,
                        componentPosition: Int,
                    ): Boolean = true
                },
            ).build()
    }

    /**
     * Maps search results to rows in order. Type-2 games are dropped only while FigMobileFilter
     * reports filtering is needed. The operation type comes from operationTypeMap keyed by the
     * game id as a string, falling back to the entity's own value.
     */
    fun buildSearchResultItems(
        entities: List<GameEntity>,
        ui: IFigSearchUI,
        operationTypeMap: Map<String, Int>,
    ): List<LineItem<*, *>> {
        val list = mutableListOf<LineItem<*, *>>()
        // index is the position in the unfiltered input, so skipped games leave gaps in the source
        // tags: with [A filtered, B], B is tagged "…/index2", not "index1".
        entities.forEachIndexed { index, game ->
            if (game.type == 2 && FigMobileFilter.isNeedFilter()) {
                return@forEachIndexed
            }
            val opType = operationTypeMap[game.id.toString()] ?: game.operation_type
            // The source tag is 1-based: the first result gets suffix "/index1".
            ListEx.add(list, buildSearchResultItem(game, index, "搜索结果/index${index + 1}", ui, opType))
        }
        return list
    }

    fun buildCopyrightFooterItem(): LineItem<*, *> {
        val viewObject = FigSearchCopyrightFooterComponent.ViewObject()
        return LineItemBuilder<FigSearchCopyrightFooterComponent.ViewObject, FigSearchCopyrightFooterComponent.Event>()
            .setViewType(FigSearchCopyrightFooterComponent::class.java)
            .setViewObject(viewObject)
            .setLineEvent(object : FigSearchCopyrightFooterComponent.Event() {})
            .build()
    }

    /**
     * Builds the empty-result row whose feedback link calls onFeedback. Every click clears edit
     * focus first, but only the feedback key returns true; any other key returns false.
     */
    fun buildNoResultItem(
        ui: IFigSearchUI,
        onFeedback: () -> Unit,
    ): LineItem<*, *> {
        val viewObject = FigSearchNoResultComponent.ViewObject()
        // The feedback view must be marked clickable for its key to reach clickCallback.
        viewObject.feedback.setClickable(true)
        return LineItemBuilder<FigSearchNoResultComponent.ViewObject, FigSearchNoResultComponent.Event>()
            .setViewType(FigSearchNoResultComponent::class.java)
            .setViewObject(viewObject)
            .setLineEvent(
                object : FigSearchNoResultComponent.Event() {
                    override fun clickCallback(
                        activity: Activity?,
                        view: View?,
                        viewKey: String?,
                        bundle: Bundle,
                        componentPosition: Int,
                    ): Boolean {
                        ui.clearEditFocus()
                        if (viewKey == "FigSearchNoResultComponent-FEEDBACK") {
                            onFeedback.invoke()
                            return true
                        }
                        return false
                    }

                    override fun longClickCallback(
                        viewKey: String?,
                        bundle: Bundle,
                        componentPosition: Int,
                    ): Boolean = true
                },
            ).build()
    }

    /**
     * Builds the keyword-discovery chip row, or returns null when keywords is null or empty so
     * callers can skip the row. At most ten chips exist; tapping one passes its keyword text to
     * onKeywordClick.
     */
    fun buildDiscoveryItem(
        keywords: List<SearchDiscoveryItem>?,
        ui: IFigSearchUI,
        onKeywordClick: (String) -> Unit,
    ): LineItem<*, *>? {
        if (keywords.isNullOrEmpty()) {
            return null
        }
        val viewObject = FigSearchDiscoveryComponent.ViewObject()
        // Ten fixed chip slots; the position in this list is the chip index used both for styling
        // and for lookup on click.
        val params =
            listOf(
                viewObject.discovery1Params,
                viewObject.discovery2Params,
                viewObject.discovery3Params,
                viewObject.discovery4Params,
                viewObject.discovery5Params,
                viewObject.discovery6Params,
                viewObject.discovery7Params,
                viewObject.discovery8Params,
                viewObject.discovery9Params,
                viewObject.discovery10Params,
            )
        // view keys of the chips, in the same order as params
        val eventKeys =
            listOf(
                "FigSearchDiscoveryComponent-DISCOVERY1",
                "FigSearchDiscoveryComponent-DISCOVERY2",
                "FigSearchDiscoveryComponent-DISCOVERY3",
                "FigSearchDiscoveryComponent-DISCOVERY4",
                "FigSearchDiscoveryComponent-DISCOVERY5",
                "FigSearchDiscoveryComponent-DISCOVERY6",
                "FigSearchDiscoveryComponent-DISCOVERY7",
                "FigSearchDiscoveryComponent-DISCOVERY8",
                "FigSearchDiscoveryComponent-DISCOVERY9",
                "FigSearchDiscoveryComponent-DISCOVERY10",
            )
        // Caps the keywords at the slot count: with 12 keywords only the first 10 are shown; with
        // 3, slots 3 to 9 are hidden.
        val displayKeywords = keywords.take(params.size)
        params.forEachIndexed { index, textParams ->
            if (index < displayKeywords.size) {
                val item = displayKeywords[index]
                textParams.setText(item.keyword)
                textParams.setVisibility(View.VISIBLE)
                textParams.setClickable(true)
                // Index decides the style: slots 0, 1 and 2 get their own highlight background and
                // colour, and the rest share a default.
                applyDiscoveryChipStyle(textParams, index)
            } else {
                textParams.setVisibility(View.GONE)
            }
        }
        return LineItemBuilder<FigSearchDiscoveryComponent.ViewObject, FigSearchDiscoveryComponent.Event>()
            .setViewType(FigSearchDiscoveryComponent::class.java)
            .setViewObject(viewObject)
            .setLineEvent(
                object : FigSearchDiscoveryComponent.Event() {
                    override fun clickCallback(
                        activity: Activity?,
                        view: View?,
                        viewKey: String?,
                        bundle: Bundle,
                        componentPosition: Int,
                    ): Boolean {
                        ui.clearEditFocus()
                        // indexOf gives -1 for a null or unknown key, and the range check also
                        // guards against slots beyond displayKeywords, so such clicks only clear
                        // focus.
                        val index = eventKeys.indexOf(viewKey)
                        if (index >= 0 && index < displayKeywords.size) {
                            onKeywordClick(displayKeywords[index].keyword)
                        }
                        return true
                    }

                    override fun longClickCallback(
                        viewKey: String?,
                        bundle: Bundle,
                        componentPosition: Int,
                    ): Boolean = true
                },
            ).build()
    }

    /**
     * Builds the horizontal rank pager row, or returns null when ranks is null or no rank has
     * games. The ranks are handed to the component as JSON, and the pager view's three callbacks
     * are forwarded to the given lambdas.
     */
    fun buildRankPagerItem(
        ranks: List<GameRankModel>?,
        onStartGameClick: (GameEntity, String, Int) -> Unit,
        onGameRowClick: (GameEntity, String, Int) -> Unit,
        onMoreClick: (GameRankModel) -> Unit,
    ): LineItem<*, *>? {
        // only ranks that carry games are shown
        val visibleRanks = ranks?.filter { !it.games.isNullOrEmpty() } ?: emptyList()
        if (visibleRanks.isEmpty()) {
            return null
        }
        val viewObject = FigSearchRankPagerComponent.ViewObject()
        // The view object carries the ranks as a Gson JSON string instead of the list itself;
        // whatever reads ranksJson must decode it into the same GameRankModel shape.
        viewObject.ranksJson = Gson().toJson(visibleRanks)
        return LineItemBuilder<FigSearchRankPagerComponent.ViewObject, FigSearchRankPagerComponent.Event>()
            .setViewType(FigSearchRankPagerComponent::class.java)
            .setViewObject(viewObject)
            .setLineEvent(
                object : FigSearchRankPagerComponent.Event() {
                    // The listener is assigned in the Event's init block, so it is already in
                    // place when the event object is handed to the builder.
                    init {
                        rankPagerListener =
                            object : FigSearchRankPagerView.Listener {
                                override fun onStartGameClick(
                                    game: GameEntity,
                                    rankTitle: String,
                                    index: Int,
                                ) {
                                    onStartGameClick.invoke(game, rankTitle, index)
                                }

                                override fun onGameRowClick(
                                    game: GameEntity,
                                    rankTitle: String,
                                    index: Int,
                                ) {
                                    onGameRowClick.invoke(game, rankTitle, index)
                                }

                                override fun onMoreClick(rank: GameRankModel) {
                                    onMoreClick.invoke(rank)
                                }
                            }
                    }
                },
            ).build()
    }

    /**
     * Builds one row of a rank result list, using the 0-based index to derive a 1-based rank
     * (index 0 stores rank 1). Start launches the game and the library key opens detail; ui is
     * optional.
     */
    fun buildSearchRankResultItem(
        entity: GameEntity,
        index: Int,
        source: String,
        ui: IFigSearchUI? = null,
    ): LineItem<*, *> {
        val viewObject = FigSearchRankResultGameComponent.ViewObject()
        populateSearchRankResultViewObject(viewObject, entity, index + 1)
        return LineItemBuilder<FigSearchRankResultGameComponent.ViewObject, FigSearchRankResultGameComponent.Event>()
            .setViewType(FigSearchRankResultGameComponent::class.java)
            .setViewObject(viewObject)
            .setLineEvent(
                object : FigSearchRankResultGameComponent.Event() {
                    override fun clickCallback(
                        activity: Activity?,
                        view: View?,
                        viewKey: String?,
                        bundle: Bundle,
                        componentPosition: Int,
                    ): Boolean {
                        ui?.clearEditFocus()
                        // Like the result row, these keys use the fully qualified class name and
                        // must match the component's emitted keys exactly.
                        if (viewKey == "com.torletra.cloudgame.home.component.FigSearchRankResultGameComponent-START_GAME") {
                            startSearchGame(activity, entity)
                        } else if (viewKey == "com.torletra.cloudgame.home.component.FigSearchRankResultGameComponent-LIBRARY_GAME") {
                            FigGameListPresenter.startGameDetail(
                                entity.id.toString(),
                                entity.name,
                                source,
                                "搜索页",
                            )
                        }
                        return true
                    }

                    override fun longClickCallback(
                        viewKey: String?,
                        bundle: Bundle,
                        componentPosition: Int,
                    ): Boolean = true
                },
            ).build()
    }

    /**
     * Builds the "guess you like" section from the user's recommended games. A null data object or
     * null or empty game list yields an empty list, so nothing is added.
     */
    fun buildRecommendSection(
        recommendData: UserRecommendData?,
        ui: IFigSearchUI,
    ): List<LineItem<*, *>> {
        val games = recommendData?.games.orEmpty()
        if (games.isEmpty()) {
            return emptyList()
        }
        // The section has no subtitle, and its cards are tagged with a fixed prefix plus a 1-based
        // position.
        return buildHorizontalGameCards(
            games = games,
            sectionTitle = DSBaseApp.application.getString(R.string.fig_search_guess_like_title),
            subtitle = null,
            sourcePrefix = "猜你喜欢",
            ui = ui,
        )
    }

    /**
     * Builds the everyone-playing section from the page data. A null page or missing list becomes
     * empty, and buildHorizontalGameCards then returns an empty list.
     */
    fun buildEveryonePlayingSection(
        pageData: SearchPageData?,
        ui: IFigSearchUI,
    ): List<LineItem<*, *>> = buildHorizontalGameCards(
        games = pageData?.everyone_playing.orEmpty(),
        sectionTitle = DSBaseApp.application.getString(R.string.fig_search_everyone_playing_title),
        subtitle = null,
        sourcePrefix = "大家都在玩",
        ui = ui,
    )

    /**
     * Builds a section header with optional subtitle and "more" link. The more view is shown and
     * made clickable only when showMore is true. Clicking it calls onMoreClick if one was given
     * and returns true; other keys return false.
     */
    fun buildSectionTitleItem(
        title: String,
        subtitle: String? = null,
        showMore: Boolean = false,
        onMoreClick: (() -> Unit)? = null,
    ): LineItem<*, *> {
        val viewObject = FigSearchSectionTitleComponent.ViewObject()
        viewObject.titleParams.setText(title)
        // An empty or null subtitle hides the subtitle view instead of showing blank text.
        if (!FP.isEmptyText(subtitle)) {
            viewObject.subtitleParams.setText(subtitle)
            viewObject.subtitleParams.setVisibility(View.VISIBLE)
        } else {
            viewObject.subtitleParams.setVisibility(View.GONE)
        }
        if (showMore) {
            viewObject.moreParams.setVisibility(View.VISIBLE)
            viewObject.moreParams.setClickable(true)
        } else {
            viewObject.moreParams.setVisibility(View.GONE)
        }
        return LineItemBuilder<FigSearchSectionTitleComponent.ViewObject, FigSearchSectionTitleComponent.Event>()
            .setViewType(FigSearchSectionTitleComponent::class.java)
            .setViewObject(viewObject)
            .setLineEvent(
                object : FigSearchSectionTitleComponent.Event() {
                    override fun clickCallback(
                        activity: Activity?,
                        view: View?,
                        viewKey: String?,
                        bundle: Bundle,
                        componentPosition: Int,
                    ): Boolean {
                        if (viewKey == "FigSearchSectionTitleComponent-MORE") {
                            onMoreClick?.invoke()
                            return true
                        }
                        return false
                    }
                },
            ).build()
    }

    /**
     * Builds a titled horizontal card strip as two rows: the section title, then one row holding a
     * nested list of small cards. Returns an empty list for null or empty games, so callers can
     * add the result without checking.
     */
    fun buildHorizontalGameCards(
        games: List<GameEntity>?,
        sectionTitle: String,
        subtitle: String?,
        sourcePrefix: String,
        ui: IFigSearchUI,
    ): List<LineItem<*, *>> {
        if (games.isNullOrEmpty()) {
            return emptyList()
        }
        val items = mutableListOf<LineItem<*, *>>()
        items.add(
            buildSectionTitleItem(
                title = sectionTitle,
                subtitle = subtitle,
                showMore = false,
                onMoreClick = null,
            ),
        )
        // Each card gets its own source tag, for example prefix "P" with three games gives
        // "P/index1" to "P/index3".
        val innerList =
            games.mapIndexed { index, game ->
                buildSmallCardItem(game, "$sourcePrefix/index${index + 1}", ui)
            }
        val viewObject = FigSmallCardListComponent.ViewObject()
        // The inner card items are copied into an ArrayList and pushed into the nested recycler
        // params together with the spacing rect used between horizontal cards.
        viewObject.recyclerViewParams.flushData(
            ArrayList(innerList),
            com.torletra.cloudgame.home.search.FigSearchItemDecoration.horizontalCardSpacingRect(),
        )
        // The strip row sets no line event; clicks are handled by each inner card's own event.
        items.add(
            LineItemBuilder<FigSmallCardListComponent.ViewObject, FigSmallCardListComponent.Event>()
                .setViewType(FigSmallCardListComponent::class.java)
                .setViewObject(viewObject)
                .build(),
        )
        return items
    }

    /**
     * Builds one small horizontal card. Any click on it clears edit focus and opens game detail
     * with the given source tag; there is no start-game action on this card.
     */
    private fun buildSmallCardItem(
        game: GameEntity,
        source: String,
        ui: IFigSearchUI,
    ): LineItem<*, *> {
        val viewObject = SmallCardItemComponent.ViewObject()
        val iconUrl =
            if (FP.isEmptyText(game.mobile_image_url)) {
                game.main_image_url
            } else {
                game.mobile_image_url
            }
        viewObject.gameIcon.setImageUrl(iconUrl, IMAGE_CONFIG_FLAT)
        viewObject.gameName.setText(game.name)
        // The description may be empty when the game has no labels, corner mark or evaluation;
        // unlike the popularity row, the view is not hidden in that case.
        viewObject.gameDesc.setText(buildGameDesc(game))
        // The corner mark shows as a tag only when non-empty, via bindCornerMark.
        bindCornerMark(viewObject.cardTag, game.corner_mark)
        viewObject.smallCardLayout.setClickable(true)
        return LineItemBuilder<SmallCardItemComponent.ViewObject, SmallCardItemComponent.Event>()
            .setViewType(SmallCardItemComponent::class.java)
            .setViewObject(viewObject)
            .setLineEvent(
                object : SmallCardItemComponent.Event() {
                    override fun clickCallback(
                        activity: Activity?,
                        view: View?,
                        viewKey: String?,
                        bundle: Bundle,
                        componentPosition: Int,
                    ): Boolean {
                        ui.clearEditFocus()
                        FigGameListPresenter.startGameDetail(
                            game.id.toString(),
                            game.name,
                            source,
                            "搜索页",
                        )
                        return true
                    }

                    override fun longClickCallback(
                        viewKey: String?,
                        bundle: Bundle,
                        componentPosition: Int,
                    ): Boolean = true
                },
            ).build()
    }

    /**
     * Fills a search result view object: icon, name, evaluation (hidden when empty), up to three
     * tags, clickable buttons and the start label. The operation type is written into the view
     * object's extras through FigGameOperationTypeHelper, so the component can read it back when
     * it binds.
     */
    private fun populateSearchResultViewObject(
        viewObject: FigSearchResultGameComponent.ViewObject,
        entity: GameEntity,
        operationType: Int,
    ) {
        val iconUrl =
            if (FP.isEmptyText(entity.mobile_image_url)) {
                entity.main_image_url
            } else {
                entity.mobile_image_url
            }
        viewObject.gameIconParams.setImageUrl(iconUrl, IMAGE_CONFIG)
        viewObject.gameNameParams.setText(entity.name)
        if (FP.isEmptyText(entity.evaluation)) {
            viewObject.gameEvaluationParams.setVisibility(View.GONE)
        } else {
            viewObject.gameEvaluationParams.setVisibility(View.VISIBLE)
            viewObject.gameEvaluationParams.setText(entity.evaluation)
        }
        bindGameLabels(viewObject, entity)
        viewObject.libraryGameParams.setClickable(true)
        viewObject.startGameParams.setClickable(true)
        viewObject.startGameParams.setText(
            DSBaseApp.application.getString(R.string.fig_search_start_game),
        )
        val extras = viewObject.extras
        FigGameOperationTypeHelper.putOperationType(extras, operationType)
    }

    /**
     * Fills a rank result view object. The rank goes into extras under EXTRA_RANK, and all three
     * tag views are always hidden, so labels and corner marks never show on these rows.
     */
    private fun populateSearchRankResultViewObject(
        viewObject: FigSearchRankResultGameComponent.ViewObject,
        entity: GameEntity,
        rank: Int,
    ) {
        viewObject.extras.putInt(EXTRA_RANK, rank)
        val iconUrl =
            if (FP.isEmptyText(entity.mobile_image_url)) {
                entity.main_image_url
            } else {
                entity.mobile_image_url
            }
        viewObject.gameIcon.setImageUrl(iconUrl, IMAGE_CONFIG)
        viewObject.gameName.setText(entity.name)
        if (FP.isEmptyText(entity.evaluation)) {
            viewObject.gameEvaluation.setVisibility(View.GONE)
        } else {
            viewObject.gameEvaluation.setVisibility(View.VISIBLE)
            viewObject.gameEvaluation.setText(entity.evaluation)
        }
        viewObject.gameTag1.setVisibility(View.GONE)
        viewObject.gameTag2.setVisibility(View.GONE)
        viewObject.gameTag3.setVisibility(View.GONE)
        viewObject.libraryGame.setClickable(true)
        viewObject.startGame.setClickable(true)
        viewObject.startGame.setText(
            DSBaseApp.application.getString(R.string.fig_search_start_game),
        )
    }

    /**
     * Shows up to three game labels in order. With no labels it falls back to showing the corner
     * mark in the first tag. Every tag not used is set to GONE, so reused view objects never keep
     * stale text. Example: labels [a, b] show tags 1 and 2 and hide tag 3.
     */
    private fun bindGameLabels(
        viewObject: FigSearchResultGameComponent.ViewObject,
        entity: GameEntity,
    ) {
        val tags = entity.game_labels
        if (!tags.isNullOrEmpty()) {
            viewObject.gameTag1Params.setVisibility(View.VISIBLE)
            viewObject.gameTag1Params.setText(tags[0])
            if (tags.size > 1) {
                viewObject.gameTag2Params.setVisibility(View.VISIBLE)
                viewObject.gameTag2Params.setText(tags[1])
            } else {
                viewObject.gameTag2Params.setVisibility(View.GONE)
            }
            if (tags.size > 2) {
                viewObject.gameTag3Params.setVisibility(View.VISIBLE)
                viewObject.gameTag3Params.setText(tags[2])
            } else {
                viewObject.gameTag3Params.setVisibility(View.GONE)
            }
            // Returning here means the corner mark is ignored whenever at least one label exists.
            return
        }
        if (!FP.isEmptyText(entity.corner_mark)) {
            viewObject.gameTag1Params.setVisibility(View.VISIBLE)
            viewObject.gameTag1Params.setText(entity.corner_mark)
            viewObject.gameTag2Params.setVisibility(View.GONE)
            viewObject.gameTag3Params.setVisibility(View.GONE)
        } else {
            viewObject.gameTag1Params.setVisibility(View.GONE)
            viewObject.gameTag2Params.setVisibility(View.GONE)
            viewObject.gameTag3Params.setVisibility(View.GONE)
        }
    }

    /**
     * Same label and corner-mark rules as bindGameLabels, applied straight to a row view found by
     * id. The row must contain all three tag TextViews.
     */
    private fun bindGameLabelsOnRow(
        row: View,
        entity: GameEntity,
    ) {
        val tag1 = row.findViewById<TextView>(R.id.game_tag_1)
        val tag2 = row.findViewById<TextView>(R.id.game_tag_2)
        val tag3 = row.findViewById<TextView>(R.id.game_tag_3)
        val tags = entity.game_labels
        if (!tags.isNullOrEmpty()) {
            tag1.setVisibility(View.VISIBLE)
            tag1.setText(tags[0])
            if (tags.size > 1) {
                tag2.setVisibility(View.VISIBLE)
                tag2.setText(tags[1])
            } else {
                tag2.setVisibility(View.GONE)
            }
            if (tags.size > 2) {
                tag3.setVisibility(View.VISIBLE)
                tag3.setText(tags[2])
            } else {
                tag3.setVisibility(View.GONE)
            }
            return
        }
        if (!FP.isEmptyText(entity.corner_mark)) {
            tag1.setVisibility(View.VISIBLE)
            tag1.setText(entity.corner_mark)
            tag2.setVisibility(View.GONE)
            tag3.setVisibility(View.GONE)
        } else {
            tag1.setVisibility(View.GONE)
            tag2.setVisibility(View.GONE)
            tag3.setVisibility(View.GONE)
        }
    }

    @JvmStatic
    fun bindRankBadge(
        rankIv: ImageView?,
        rankTv: TextView?,
        rank: Int,
    ) {
        if (rank <= 0) {
            rankIv?.setVisibility(View.GONE)
            rankTv?.setVisibility(View.GONE)
            return
        }
        when (rank) {
            1 -> {
                rankIv?.setVisibility(View.VISIBLE)
                rankIv?.setImageResource(R.drawable.ds_rank_1)
                rankTv?.setVisibility(View.GONE)
            }

            2 -> {
                rankIv?.setVisibility(View.VISIBLE)
                rankIv?.setImageResource(R.drawable.ds_rank_2)
                rankTv?.setVisibility(View.GONE)
            }

            3 -> {
                rankIv?.setVisibility(View.VISIBLE)
                rankIv?.setImageResource(R.drawable.ds_rank_3)
                rankTv?.setVisibility(View.GONE)
            }

            else -> {
                rankIv?.setVisibility(View.GONE)
                rankTv?.setVisibility(View.VISIBLE)
                // Example: rank 7 hides the image and shows "7" on the number background in the
                // fixed dark text colour.
                rankTv?.setText("$rank")
                rankTv?.setBackgroundResource(R.drawable.fig_search_rank_number_default_bg)
                rankTv?.setTextColor(
                    DSBaseApp.application.getColor(R.color.color_181818),
                )
            }
        }
    }

    /**
     * Binds a rank row layout directly, without the list framework: badge, icon, name and
     * evaluation. The tags and trial tips are always hidden. Click listeners are set on the row
     * and on its start button. Rebinding replaces earlier listeners, so recycled rows call only
     * the latest lambdas.
     */
    fun bindSearchRankGameRow(
        row: View,
        entity: GameEntity,
        rank: Int,
        onRowClick: () -> Unit,
        onStartGameClick: () -> Unit,
    ) {
        bindRankBadge(
            row.findViewById<ImageView>(R.id.game_rank_iv),
            row.findViewById<TextView>(R.id.game_rank),
            rank,
        )
        val iconUrl =
            if (FP.isEmptyText(entity.mobile_image_url)) {
                entity.main_image_url
            } else {
                entity.mobile_image_url
            }
        // The icon is loaded through ImageLoader into the row's drawee view with the shared image
        // config.
        ImageLoader.getInstance().displayImageWithConfig(iconUrl, row.findViewById<SimpleDraweeView>(R.id.game_icon), IMAGE_CONFIG)
        row.findViewById<TextView>(R.id.game_name).setText(entity.name)
        val evaluationView = row.findViewById<TextView>(R.id.game_evaluation)
        if (FP.isEmptyText(entity.evaluation)) {
            evaluationView.setVisibility(View.GONE)
        } else {
            evaluationView.setVisibility(View.VISIBLE)
            evaluationView.setText(entity.evaluation)
        }
        row.findViewById<View>(R.id.game_tag_1).setVisibility(View.GONE)
        row.findViewById<View>(R.id.game_tag_2).setVisibility(View.GONE)
        row.findViewById<View>(R.id.game_tag_3).setVisibility(View.GONE)
        row.findViewById<View>(R.id.game_trial_tips).setVisibility(View.GONE)
        val startGameView = row.findViewById<TextView>(R.id.start_game)
        startGameView.setText(DSBaseApp.application.getString(R.string.fig_search_start_game))
        row.setOnClickListener { onRowClick() }
        startGameView.setOnClickListener { onStartGameClick() }
    }

    /**
     * Binds a search result row directly: icon, name, evaluation, labels or corner mark, start
     * label and operation-type marking. Then it sets the two click listeners. operationType
     * defaults to the entity's value.
     */
    fun bindSearchResultGameRow(
        row: View,
        entity: GameEntity,
        operationType: Int = entity.operation_type,
        onRowClick: () -> Unit,
        onStartGameClick: () -> Unit,
    ) {
        val iconUrl =
            if (FP.isEmptyText(entity.mobile_image_url)) {
                entity.main_image_url
            } else {
                entity.mobile_image_url
            }
        ImageLoader.getInstance().displayImageWithConfig(iconUrl, row.findViewById<SimpleDraweeView>(R.id.game_icon), IMAGE_CONFIG)
        row.findViewById<TextView>(R.id.game_name).setText(entity.name)
        val evaluationView = row.findViewById<TextView>(R.id.game_evaluation)
        if (FP.isEmptyText(entity.evaluation)) {
            evaluationView.setVisibility(View.GONE)
        } else {
            evaluationView.setVisibility(View.VISIBLE)
            evaluationView.setText(entity.evaluation)
        }
        // Tags are bound before the operation-type step below, because that step then adjusts the
        // first tag's margin.
        bindGameLabelsOnRow(row, entity)
        row.findViewById<View>(R.id.game_trial_tips).setVisibility(View.GONE)
        val startGameView = row.findViewById<TextView>(R.id.start_game)
        startGameView.setText(DSBaseApp.application.getString(R.string.fig_search_start_game))
        // The value returned by bindOperationType for this row is passed straight to
        // updateFirstTagMargin, which sets the spacing of the first tag.
        FigGameOperationTypeHelper.updateFirstTagMargin(
            row,
            FigGameOperationTypeHelper.bindOperationType(row, operationType),
        )
        row.setOnClickListener { onRowClick() }
        startGameView.setOnClickListener { onStartGameClick() }
    }

    private fun bindRankItemGameLabels(
        viewObject: FigSearchRankResultGameComponent.ViewObject,
        entity: GameEntity,
    ) {
        val tags = entity.game_labels
        if (!tags.isNullOrEmpty()) {
            viewObject.gameTag1.setVisibility(View.VISIBLE)
            viewObject.gameTag1.setText(tags[0])
            if (tags.size > 1) {
                viewObject.gameTag2.setVisibility(View.VISIBLE)
                viewObject.gameTag2.setText(tags[1])
            } else {
                viewObject.gameTag2.setVisibility(View.GONE)
            }
            if (tags.size > 2) {
                viewObject.gameTag3.setVisibility(View.VISIBLE)
                viewObject.gameTag3.setText(tags[2])
            } else {
                viewObject.gameTag3.setVisibility(View.GONE)
            }
            return
        }
        if (!FP.isEmptyText(entity.corner_mark)) {
            viewObject.gameTag1.setVisibility(View.VISIBLE)
            viewObject.gameTag1.setText(entity.corner_mark)
            viewObject.gameTag2.setVisibility(View.GONE)
            viewObject.gameTag3.setVisibility(View.GONE)
        } else {
            viewObject.gameTag1.setVisibility(View.GONE)
            viewObject.gameTag2.setVisibility(View.GONE)
            viewObject.gameTag3.setVisibility(View.GONE)
        }
    }

    /**
     * Picks a chip background and text colour by slot index: indexes 0, 1 and 2 get their own
     * resources, and every later index shares the default chip background and dark text colour.
     */
    private fun applyDiscoveryChipStyle(
        params: TextViewParams,
        index: Int,
    ) {
        when (index) {
            0 -> {
                params.setBackgroundResource(R.drawable.fig_search_keyword_chip_rank1_bg)
                params.textColorRes = R.color.fig_search_discovery_rank1_color
            }

            1 -> {
                params.setBackgroundResource(R.drawable.fig_search_keyword_chip_rank2_bg)
                params.textColorRes = R.color.fig_search_discovery_rank2_color
            }

            2 -> {
                params.setBackgroundResource(R.drawable.fig_search_keyword_chip_rank3_bg)
                params.textColorRes = R.color.fig_search_discovery_rank3_color
            }

            else -> {
                params.setBackgroundResource(R.drawable.fig_search_keyword_chip_bg)
                params.textColorRes = R.color.color_181818
            }
        }
    }

    /**
     * Shows the mark text when it is non-empty and hides the view otherwise, so a null mark never
     * leaves a blank tag visible.
     */
    private fun bindCornerMark(
        params: TextViewParams,
        mark: String?,
    ) {
        if (!FP.isEmptyText(mark)) {
            params.setText(mark)
            params.setVisibility(View.VISIBLE)
        } else {
            params.setVisibility(View.GONE)
        }
    }

    /**
     * Composes a one-line description. Labels joined with " · " come first, then the corner mark,
     * and the evaluation is used only when both are empty. Example: labels [A, B] and mark M give
     * "A · B · M"; no labels and no mark with evaluation E give "E". An empty label list counts as
     * no labels.
     */
    fun buildGameDesc(game: GameEntity): String {
        val labelText = game.game_labels?.joinToString(" · ").orEmpty()
        val cornerText = game.corner_mark.orEmpty()
        return when {
            !FP.isEmptyText(labelText) && !FP.isEmptyText(cornerText) -> "$labelText · $cornerText"
            !FP.isEmptyText(labelText) -> labelText
            !FP.isEmptyText(cornerText) -> cornerText
            else -> game.evaluation.orEmpty()
        }
    }

    /**
     * Launches the game for the entity through the presenter's search start path. A null activity
     * makes this a silent no-op.
     */
    fun startSearchGame(
        activity: Activity?,
        entity: GameEntity,
    ) {
        activity ?: return
        FigGameListPresenter.startGameSearch(activity, gameEntityToCloudGameBaseInfo(entity))
    }

    /**
     * Returns only the base game info from the full search info mapping, so both share one field
     * mapping.
     */
    fun gameEntityToCloudGameBaseInfo(entity: GameEntity): CloudGameBaseInfo =
        gameEntityToSearchInfo(entity).tGameInfo

    /**
     * Copies GameEntity fields into a new SearchCloudGameInfo's base info. The id becomes the
     * package string, is_vertical counts as vertical only when it equals 1, and the score is
     * parsed as a double.
     */
    fun gameEntityToSearchInfo(entity: GameEntity): SearchCloudGameInfo =
        SearchCloudGameInfo().apply {
            tGameInfo = CloudGameBaseInfo()
            tGameInfo.iGameType = entity.type
            tGameInfo.iGameStatus = entity.status
            tGameInfo.iGameLoginType = entity.login_type
            // A null or non-numeric score becomes 0.0, for example "8.5" gives 8.5 but "N/A" gives
            // 0.0.
            tGameInfo.dIGNScore = entity.gn_score?.toDoubleOrNull() ?: 0.0
            tGameInfo.sGameName = entity.name
            tGameInfo.sGamePackage = entity.id.toString()
            tGameInfo.iMouseType = entity.mouse_type
            tGameInfo.bIsVertical = entity.is_vertical == 1
            tGameInfo.sEvaluation = entity.evaluation
            tGameInfo.sDeveloper = entity.developer
            tGameInfo.sPublisher = entity.publisher
            tGameInfo.vGameLabel = entity.game_labels
            tGameInfo.sEngName = entity.eng_name
            tGameInfo.sDesc = entity.desc
            tGameInfo.sWebPic = entity.web_image_url
            tGameInfo.sMobilePic = entity.mobile_image_url
            tGameInfo.sMainCover = entity.main_image_url
            tGameInfo.iSupportLow = entity.support_low
        }

    /**
     * Opens the rank detail screen through an ARouter route, passing the rank's type id and title
     * as extras under the module_id and module_title keys.
     */
    fun openRankDetail(rank: GameRankModel) {
        ARouter
            .getInstance()
            .build("/figsearch/search_rank")
            .withInt("module_id", rank.rank_type_id)
            .withString("module_title", rank.title)
            .navigation()
    }
}
