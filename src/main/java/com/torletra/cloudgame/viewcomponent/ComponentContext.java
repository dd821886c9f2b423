/*
 * Maps integer view types to list row components and their view holders, and maps component class
 * names back to those types. A caller can turn a component's fully qualified class name into a
 * type with getViewTypeByName. It can then pass that type, or a LineItem carrying it, to
 * createListLineComponent, createListViewHolder or createRecycleViewHolder. Each of these tests
 * the type against the same 94 int fields and builds the matching class. The RecyclerView path
 * also inflates a layout whose id findLayoutId finds by reflection over R and keeps in
 * layoutIdCache. The four methods agree only because each has one branch per field, so that
 * numbering is the state they share.
 */
package com.torletra.cloudgame.viewcomponent;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torletra.cloudgame.R;
import com.torletra.cloudgame.gamedetail.component.FigGameCommentComponent;
import com.torletra.cloudgame.gamedetail.component.FigGameCommentDetailComponent;
import com.torletra.cloudgame.gamedetail.component.FigGameCommentDetailReplyComponent;
import com.torletra.cloudgame.gamedetail.component.FigGameCommentHeaderComponent;
import com.torletra.cloudgame.gamedetail.component.FigGameCommentNoMoreComponent;
import com.torletra.cloudgame.gamedetail.component.FigGameCommentReplyHeaderComponent;
import com.torletra.cloudgame.gamedetail.component.FigGameDetailComponent;
import com.torletra.cloudgame.gamedetail.component.FigGameMomentNoMoreComponent;
import com.torletra.cloudgame.gamedetail.component.FigTrialGameInfoComponent;
import com.torletra.cloudgame.home.FigGameListComponent;
import com.torletra.cloudgame.home.FigGameListRectangleComponent;
import com.torletra.cloudgame.home.component.BigCardItemComponent;
import com.torletra.cloudgame.home.component.CategoryCardContentItemComponent;
import com.torletra.cloudgame.home.component.CategoryCardModuleComponent;
import com.torletra.cloudgame.home.component.CategoryCardTitleItemComponent;
import com.torletra.cloudgame.home.component.DSBannerGameComponent;
import com.torletra.cloudgame.home.component.DSHomeActivityComponent;
import com.torletra.cloudgame.home.component.FigAnnouncementComponent;
import com.torletra.cloudgame.home.component.FigBannerGameComponent;
import com.torletra.cloudgame.home.component.FigBannerResourceComponent;
import com.torletra.cloudgame.home.component.FigCarouselGameItemComponent;
import com.torletra.cloudgame.home.component.FigCarouselScaleComponent;
import com.torletra.cloudgame.home.component.FigFindFreshComponent;
import com.torletra.cloudgame.home.component.FigFindFreshGameItemComponent;
import com.torletra.cloudgame.home.component.FigGameCircleComponent;
import com.torletra.cloudgame.home.component.FigGameFilterComponent;
import com.torletra.cloudgame.home.component.FigGameGroupComponent;
import com.torletra.cloudgame.home.component.FigGameLibraryEmptyViewComponent;
import com.torletra.cloudgame.home.component.FigGameLibraryNoDataComponent;
import com.torletra.cloudgame.home.component.FigGameLibraryNoMoreComponent;
import com.torletra.cloudgame.home.component.FigGameListModuleComponent;
import com.torletra.cloudgame.home.component.FigGameListModuleItemComponent;
import com.torletra.cloudgame.home.component.FigGameListModuleItemTagComponent;
import com.torletra.cloudgame.home.component.FigGameRankMobilePCComponent;
import com.torletra.cloudgame.home.component.FigGameRankMobilePCMoreComponent;
import com.torletra.cloudgame.home.component.FigGameSortComponent;
import com.torletra.cloudgame.home.component.FigHomeTabGroupSpaceComponent;
import com.torletra.cloudgame.home.component.FigLibraryGameComponent;
import com.torletra.cloudgame.home.component.FigMessageNoticeComponent;
import com.torletra.cloudgame.home.component.FigMessageNoticeGameCommentComponent;
import com.torletra.cloudgame.home.component.FigMessageNoticeNoDataComponent;
import com.torletra.cloudgame.home.component.FigMomentDetailComponent;
import com.torletra.cloudgame.home.component.FigMomentDetailHeaderComponent;
import com.torletra.cloudgame.home.component.FigNoISBNNoGameComponent;
import com.torletra.cloudgame.home.component.FigNoMoreGameComponent;
import com.torletra.cloudgame.home.component.FigPlayTimeDetailComponent;
import com.torletra.cloudgame.home.component.FigPlayTimeTitleBeginComponent;
import com.torletra.cloudgame.home.component.FigPlayTimeTitleCenterComponent;
import com.torletra.cloudgame.home.component.FigPlayTimeTitleEndComponent;
import com.torletra.cloudgame.home.component.FigPopularityGameComponent;
import com.torletra.cloudgame.home.component.FigPreReleaseGameComponent;
import com.torletra.cloudgame.home.component.FigPreReleaseItemComponent;
import com.torletra.cloudgame.home.component.FigPreReleaseTop3Component;
import com.torletra.cloudgame.home.component.FigPreReleaseTopItemComponent;
import com.torletra.cloudgame.home.component.FigRandomLabelComponent;
import com.torletra.cloudgame.home.component.FigRecommendBaseComponent;
import com.torletra.cloudgame.home.component.FigRecommendCommonComponent;
import com.torletra.cloudgame.home.component.FigRecommendGameComponent;
import com.torletra.cloudgame.home.component.FigScoreGameComponent;
import com.torletra.cloudgame.home.component.FigScoreGameEpxComponent;
import com.torletra.cloudgame.home.component.FigScoreGameEpxMoreComponent;
import com.torletra.cloudgame.home.component.FigSearchCopyrightFooterComponent;
import com.torletra.cloudgame.home.component.FigSearchDiscoveryComponent;
import com.torletra.cloudgame.home.component.FigSearchEmptyComponent;
import com.torletra.cloudgame.home.component.FigSearchFeedbackComponent;
import com.torletra.cloudgame.home.component.FigSearchHistoryComponent;
import com.torletra.cloudgame.home.component.FigSearchNoMoreComponent;
import com.torletra.cloudgame.home.component.FigSearchNoResultComponent;
import com.torletra.cloudgame.home.component.FigSearchRankPagerComponent;
import com.torletra.cloudgame.home.component.FigSearchRankResultGameComponent;
import com.torletra.cloudgame.home.component.FigSearchRecommendItemComponent;
import com.torletra.cloudgame.home.component.FigSearchResultCountComponent;
import com.torletra.cloudgame.home.component.FigSearchResultGameComponent;
import com.torletra.cloudgame.home.component.FigSearchSectionTitleComponent;
import com.torletra.cloudgame.home.component.FigSearchTitleComponent;
import com.torletra.cloudgame.home.component.FigSmallCardListComponent;
import com.torletra.cloudgame.home.component.FigSpecialSubjectComponent;
import com.torletra.cloudgame.home.component.FigSpecialSubjectGameCardComponent;
import com.torletra.cloudgame.home.component.FigSpecialSubjectGameComponent;
import com.torletra.cloudgame.home.component.FigSpecialSubjectHeaderComponent;
import com.torletra.cloudgame.home.component.FigTop3GameComponent;
import com.torletra.cloudgame.home.component.FigTopGameComponent;
import com.torletra.cloudgame.home.component.HorizontalBarCardItemComponent;
import com.torletra.cloudgame.home.component.SmallCardItemComponent;
import com.torletra.cloudgame.home.host.task.DSTaskRewardListComponent;
import com.torletra.cloudgame.home.host.user.tasks.DSUserTaskListComponent;
import com.torletra.cloudgame.home.installgame.InstallGameListComponent;
import com.torletra.cloudgame.userinfo.component.FigGameUserMomentHeaderComponent;
import com.torletra.cloudgame.userinfo.component.FigNoMoreUserMomentComponent;
import com.torletra.cloudgame.userinfo.component.FigPersonGameExperienceComponent;
import com.torletra.cloudgame.userinfo.component.FigPersonMomentComponent;
import com.torletra.cloudgame.userinfo.component.FigPersonMomentListComponent;
import com.torletra.cloudgame.userinfo.component.FigPersonalHomePageUserInfoBaseComponent;
import com.torletra.cloudgame.userinfo.component.FigUserinfoMomentNoMoreComponent;
import com.duowan.ark.ui.widget.ViewHolder;
import com.raldavex.collections.MapEx;
import com.dornezo.kkk.listframe.component.IListLineComponent;
import com.dornezo.kkk.listframe.component.IViewComponentContext;
import com.dornezo.kkk.listframe.component.LineItem;

import java.lang.reflect.Field;
import java.util.HashMap;

/**
 * Supplies the factory hooks of IViewComponentContext by overriding four of its methods, each a
 * chain of if/else tests over the type fields declared below. An unknown type gives null from the
 * three factories and -1 from the name lookup, so an unregistered type never raises an exception
 * by itself. The exception comes from createRecycleViewHolder when findLayoutId cannot resolve a
 * layout name and throws. Apart from the type fields, the only instance state declared here is the
 * layout id cache.
 */
public class ComponentContext extends IViewComponentContext {

    /**
     * The type numbers run without gaps from 0 for this field to 93 for trialGameInfoType, one per
     * component class. They are public instance fields, not constants, so every method reads the
     * current value at call time and each ComponentContext instance carries its own set. Because 0
     * is a real type, an unset int cannot stand for "no type"; getViewTypeByName returns -1 for
     * that instead. Types 0 to 6 are the userinfo components, whose layout names in
     * createRecycleViewHolder use a different package prefix from the rest.
     */
    public int userMomentHeaderType = 0;
    public int noMoreUserMomentType = 1;
    public int personGameExperienceType = 2;
    public int personMomentType = 3;
    public int personMomentListType = 4;
    public int personalHomePageUserInfoBaseType = 5;
    public int userinfoMomentNoMoreType = 6;
    /**
     * Types 7 and 8 are the two components imported from the home package itself rather than from
     * home.component. createRecycleViewHolder gives both the same layout name, fig_game_list_item,
     * so they inflate identical view trees and differ only in the component and ViewHolder classes
     * built around them. Whichever of the two is created second reads its layout id from
     * layoutIdCache instead of scanning R again.
     */
    public int gameListType = 7;
    public int gameListRectangleType = 8;
    /**
     * Types 9 to 81 cover the components imported from home.component, numbered in the order of
     * their imports. That order is only a convention, because the factories match by value, not by
     * position. Renumbering is possible as long as every field keeps a distinct value. If two
     * fields held the same value, the first matching branch in each if/else chain would always win
     * and the later class could never be built.
     */
    public int bigCardItemType = 9;
    public int categoryCardContentItemType = 10;
    public int categoryCardModuleType = 11;
    public int categoryCardTitleItemType = 12;
    /**
     * dsBannerGameType (13) and bannerGameType (16) are both inflated from
     * fig_banner_game_component in createRecycleViewHolder. A change to that one layout therefore
     * affects the views seen by both DSBannerGameComponent.ViewHolder and
     * FigBannerGameComponent.ViewHolder.
     */
    public int dsBannerGameType = 13;
    public int dsHomeActivityType = 14;
    public int announcementType = 15;
    public int bannerGameType = 16;
    public int bannerResourceType = 17;
    public int carouselGameItemType = 18;
    public int carouselScaleType = 19;
    public int findFreshType = 20;
    public int findFreshGameItemType = 21;
    public int gameCircleType = 22;
    public int gameFilterType = 23;
    public int gameGroupType = 24;
    public int gameLibraryEmptyViewType = 25;
    public int gameLibraryNoDataType = 26;
    public int gameLibraryNoMoreType = 27;
    public int gameListModuleType = 28;
    public int gameListModuleItemType = 29;
    public int gameListModuleItemTagType = 30;
    public int gameRankMobilePCType = 31;
    public int gameRankMobilePCMoreType = 32;
    public int gameSortType = 33;
    public int homeTabGroupSpaceType = 34;
    public int libraryGameType = 35;
    public int messageNoticeType = 36;
    public int messageNoticeGameCommentType = 37;
    public int messageNoticeNoDataType = 38;
    public int momentDetailType = 39;
    public int momentDetailHeaderType = 40;
    public int noISBNNoGameType = 41;
    public int noMoreGameType = 42;
    public int playTimeDetailType = 43;
    public int playTimeTitleBeginType = 44;
    public int playTimeTitleCenterType = 45;
    public int playTimeTitleEndType = 46;
    public int popularityGameType = 47;
    public int preReleaseGameType = 48;
    public int preReleaseItemType = 49;
    public int preReleaseTop3Type = 50;
    public int preReleaseTopItemType = 51;
    public int randomLabelType = 52;
    public int recommendBaseType = 53;
    public int recommendCommonType = 54;
    public int recommendGameType = 55;
    public int scoreGameType = 56;
    public int scoreGameEpxType = 57;
    public int scoreGameEpxMoreType = 58;
    public int searchCopyrightFooterType = 59;
    public int searchDiscoveryType = 60;
    public int searchEmptyType = 61;
    public int searchFeedbackType = 62;
    public int searchHistoryType = 63;
    public int searchNoMoreType = 64;
    public int searchNoResultType = 65;
    public int searchRankPagerType = 66;
    public int searchRankResultGameType = 67;
    public int searchRecommendItemType = 68;
    public int searchResultCountType = 69;
    public int searchResultGameType = 70;
    public int searchSectionTitleType = 71;
    public int searchTitleType = 72;
    public int smallCardListType = 73;
    public int specialSubjectType = 74;
    public int specialSubjectGameCardType = 75;
    public int specialSubjectGameType = 76;
    public int specialSubjectHeaderType = 77;
    public int top3GameType = 78;
    public int topGameType = 79;
    public int horizontalBarCardItemType = 80;
    public int smallCardItemType = 81;
    /**
     * Types 82 to 84 come from three packages outside home.component: two under home.host and one
     * under home.installgame. createRecycleViewHolder still names their layouts with the home
     * R.layout prefix, while their strings in getViewTypeByName spell out those deeper package
     * paths in full.
     */
    public int taskRewardListType = 82;
    public int userTaskListType = 83;
    public int installGameListType = 84;
    /**
     * Types 85 to 93 are the gamedetail components. Their layout names in createRecycleViewHolder
     * carry a gamedetail.impl prefix. Only the part after R.layout. is searched for, so for these
     * types to inflate, fields with those short names must be found in the nested layout class of
     * the R imported here.
     */
    public int gameCommentType = 85;
    public int gameCommentDetailType = 86;
    public int gameCommentDetailReplyType = 87;
    public int gameCommentHeaderType = 88;
    public int gameCommentNoMoreType = 89;
    public int gameCommentReplyHeaderType = 90;
    public int gameDetailType = 91;
    public int gameMomentNoMoreType = 92;
    /**
     * Last type, 93. Adding a component means adding a field with an unused value plus a branch in
     * createListLineComponent, createListViewHolder, createRecycleViewHolder and
     * getViewTypeByName. If one of these branches is left out, nothing fails at compile time; that
     * path just returns null or -1 for the new type.
     */
    public int trialGameInfoType = 93;

    /**
     * Caches layout ids from findLayoutId, keyed by the full name string passed in and holding
     * boxed Integer values. It is a raw HashMap, so keys and values are typed only by how
     * findLayoutId uses them. Entries are added only after a successful lookup, and nothing in
     * this class removes them. It therefore holds at most one entry per distinct name, which is 92
     * for the names in createRecycleViewHolder, because two pairs of types share a name.
     */
    public HashMap layoutIdCache = new HashMap();

	/**
	 * Builds the row component for a LineItem by testing item.getViewType() against each type
	 * field in turn, then constructing the matching class with the same item and position.
	 * getViewType() is called again for every test, so a type at the end, such as
	 * trialGameInfoType (93), costs 94 calls. A null item throws NullPointerException at the first
	 * test. An item whose type matches no field falls through every branch and gets null, which
	 * the caller has to handle.
	 */
	@Override
	public IListLineComponent createListLineComponent(LineItem item, int pos){

		// pos is passed unchanged to every constructor. This method neither checks nor adjusts it,
		// so any range rule on the position is left to the components themselves. A component
		// class and its own nested ViewHolder are chosen by the same number here and in the two
		// holder factories, so they belong together.
		if(item.getViewType() == userMomentHeaderType) {
				return new FigGameUserMomentHeaderComponent(item,pos);
		}else if(item.getViewType() == noMoreUserMomentType) {
				return new FigNoMoreUserMomentComponent(item,pos);
		}else if(item.getViewType() == personGameExperienceType) {
				return new FigPersonGameExperienceComponent(item,pos);
		}else if(item.getViewType() == personMomentType) {
				return new FigPersonMomentComponent(item,pos);
		}else if(item.getViewType() == personMomentListType) {
				return new FigPersonMomentListComponent(item,pos);
		}else if(item.getViewType() == personalHomePageUserInfoBaseType) {
				return new FigPersonalHomePageUserInfoBaseComponent(item,pos);
		}else if(item.getViewType() == userinfoMomentNoMoreType) {
				return new FigUserinfoMomentNoMoreComponent(item,pos);
		}else if(item.getViewType() == gameListType) {
				// FigGameListComponent and FigGameListRectangleComponent, in the next branch, are
				// the only components here imported from the home package directly. In
				// getViewTypeByName their name strings therefore lack the COMPONENT package
				// segment that the other home entries carry.
				return new FigGameListComponent(item,pos);
		}else if(item.getViewType() == gameListRectangleType) {
				return new FigGameListRectangleComponent(item,pos);
		}else if(item.getViewType() == bigCardItemType) {
				return new BigCardItemComponent(item,pos);
		}else if(item.getViewType() == categoryCardContentItemType) {
				return new CategoryCardContentItemComponent(item,pos);
		}else if(item.getViewType() == categoryCardModuleType) {
				return new CategoryCardModuleComponent(item,pos);
		}else if(item.getViewType() == categoryCardTitleItemType) {
				return new CategoryCardTitleItemComponent(item,pos);
		}else if(item.getViewType() == dsBannerGameType) {
				return new DSBannerGameComponent(item,pos);
		}else if(item.getViewType() == dsHomeActivityType) {
				return new DSHomeActivityComponent(item,pos);
		}else if(item.getViewType() == announcementType) {
				return new FigAnnouncementComponent(item,pos);
		}else if(item.getViewType() == bannerGameType) {
				return new FigBannerGameComponent(item,pos);
		}else if(item.getViewType() == bannerResourceType) {
				return new FigBannerResourceComponent(item,pos);
		}else if(item.getViewType() == carouselGameItemType) {
				return new FigCarouselGameItemComponent(item,pos);
		}else if(item.getViewType() == carouselScaleType) {
				return new FigCarouselScaleComponent(item,pos);
		}else if(item.getViewType() == findFreshType) {
				return new FigFindFreshComponent(item,pos);
		}else if(item.getViewType() == findFreshGameItemType) {
				return new FigFindFreshGameItemComponent(item,pos);
		}else if(item.getViewType() == gameCircleType) {
				return new FigGameCircleComponent(item,pos);
		}else if(item.getViewType() == gameFilterType) {
				return new FigGameFilterComponent(item,pos);
		}else if(item.getViewType() == gameGroupType) {
				return new FigGameGroupComponent(item,pos);
		}else if(item.getViewType() == gameLibraryEmptyViewType) {
				return new FigGameLibraryEmptyViewComponent(item,pos);
		}else if(item.getViewType() == gameLibraryNoDataType) {
				return new FigGameLibraryNoDataComponent(item,pos);
		}else if(item.getViewType() == gameLibraryNoMoreType) {
				return new FigGameLibraryNoMoreComponent(item,pos);
		}else if(item.getViewType() == gameListModuleType) {
				return new FigGameListModuleComponent(item,pos);
		}else if(item.getViewType() == gameListModuleItemType) {
				return new FigGameListModuleItemComponent(item,pos);
		}else if(item.getViewType() == gameListModuleItemTagType) {
				return new FigGameListModuleItemTagComponent(item,pos);
		}else if(item.getViewType() == gameRankMobilePCType) {
				return new FigGameRankMobilePCComponent(item,pos);
		}else if(item.getViewType() == gameRankMobilePCMoreType) {
				return new FigGameRankMobilePCMoreComponent(item,pos);
		}else if(item.getViewType() == gameSortType) {
				return new FigGameSortComponent(item,pos);
		}else if(item.getViewType() == homeTabGroupSpaceType) {
				return new FigHomeTabGroupSpaceComponent(item,pos);
		}else if(item.getViewType() == libraryGameType) {
				return new FigLibraryGameComponent(item,pos);
		}else if(item.getViewType() == messageNoticeType) {
				return new FigMessageNoticeComponent(item,pos);
		}else if(item.getViewType() == messageNoticeGameCommentType) {
				return new FigMessageNoticeGameCommentComponent(item,pos);
		}else if(item.getViewType() == messageNoticeNoDataType) {
				return new FigMessageNoticeNoDataComponent(item,pos);
		}else if(item.getViewType() == momentDetailType) {
				return new FigMomentDetailComponent(item,pos);
		}else if(item.getViewType() == momentDetailHeaderType) {
				return new FigMomentDetailHeaderComponent(item,pos);
		}else if(item.getViewType() == noISBNNoGameType) {
				return new FigNoISBNNoGameComponent(item,pos);
		}else if(item.getViewType() == noMoreGameType) {
				return new FigNoMoreGameComponent(item,pos);
		}else if(item.getViewType() == playTimeDetailType) {
				return new FigPlayTimeDetailComponent(item,pos);
		}else if(item.getViewType() == playTimeTitleBeginType) {
				return new FigPlayTimeTitleBeginComponent(item,pos);
		}else if(item.getViewType() == playTimeTitleCenterType) {
				return new FigPlayTimeTitleCenterComponent(item,pos);
		}else if(item.getViewType() == playTimeTitleEndType) {
				return new FigPlayTimeTitleEndComponent(item,pos);
		}else if(item.getViewType() == popularityGameType) {
				return new FigPopularityGameComponent(item,pos);
		}else if(item.getViewType() == preReleaseGameType) {
				return new FigPreReleaseGameComponent(item,pos);
		}else if(item.getViewType() == preReleaseItemType) {
				return new FigPreReleaseItemComponent(item,pos);
		}else if(item.getViewType() == preReleaseTop3Type) {
				return new FigPreReleaseTop3Component(item,pos);
		}else if(item.getViewType() == preReleaseTopItemType) {
				return new FigPreReleaseTopItemComponent(item,pos);
		}else if(item.getViewType() == randomLabelType) {
				return new FigRandomLabelComponent(item,pos);
		}else if(item.getViewType() == recommendBaseType) {
				return new FigRecommendBaseComponent(item,pos);
		}else if(item.getViewType() == recommendCommonType) {
				return new FigRecommendCommonComponent(item,pos);
		}else if(item.getViewType() == recommendGameType) {
				return new FigRecommendGameComponent(item,pos);
		}else if(item.getViewType() == scoreGameType) {
				return new FigScoreGameComponent(item,pos);
		}else if(item.getViewType() == scoreGameEpxType) {
				return new FigScoreGameEpxComponent(item,pos);
		}else if(item.getViewType() == scoreGameEpxMoreType) {
				return new FigScoreGameEpxMoreComponent(item,pos);
		}else if(item.getViewType() == searchCopyrightFooterType) {
				return new FigSearchCopyrightFooterComponent(item,pos);
		}else if(item.getViewType() == searchDiscoveryType) {
				return new FigSearchDiscoveryComponent(item,pos);
		}else if(item.getViewType() == searchEmptyType) {
				return new FigSearchEmptyComponent(item,pos);
		}else if(item.getViewType() == searchFeedbackType) {
				return new FigSearchFeedbackComponent(item,pos);
		}else if(item.getViewType() == searchHistoryType) {
				return new FigSearchHistoryComponent(item,pos);
		}else if(item.getViewType() == searchNoMoreType) {
				return new FigSearchNoMoreComponent(item,pos);
		}else if(item.getViewType() == searchNoResultType) {
				return new FigSearchNoResultComponent(item,pos);
		}else if(item.getViewType() == searchRankPagerType) {
				return new FigSearchRankPagerComponent(item,pos);
		}else if(item.getViewType() == searchRankResultGameType) {
				return new FigSearchRankResultGameComponent(item,pos);
		}else if(item.getViewType() == searchRecommendItemType) {
				return new FigSearchRecommendItemComponent(item,pos);
		}else if(item.getViewType() == searchResultCountType) {
				return new FigSearchResultCountComponent(item,pos);
		}else if(item.getViewType() == searchResultGameType) {
				return new FigSearchResultGameComponent(item,pos);
		}else if(item.getViewType() == searchSectionTitleType) {
				return new FigSearchSectionTitleComponent(item,pos);
		}else if(item.getViewType() == searchTitleType) {
				return new FigSearchTitleComponent(item,pos);
		}else if(item.getViewType() == smallCardListType) {
				return new FigSmallCardListComponent(item,pos);
		}else if(item.getViewType() == specialSubjectType) {
				return new FigSpecialSubjectComponent(item,pos);
		}else if(item.getViewType() == specialSubjectGameCardType) {
				return new FigSpecialSubjectGameCardComponent(item,pos);
		}else if(item.getViewType() == specialSubjectGameType) {
				return new FigSpecialSubjectGameComponent(item,pos);
		}else if(item.getViewType() == specialSubjectHeaderType) {
				return new FigSpecialSubjectHeaderComponent(item,pos);
		}else if(item.getViewType() == top3GameType) {
				return new FigTop3GameComponent(item,pos);
		}else if(item.getViewType() == topGameType) {
				return new FigTopGameComponent(item,pos);
		}else if(item.getViewType() == horizontalBarCardItemType) {
				return new HorizontalBarCardItemComponent(item,pos);
		}else if(item.getViewType() == smallCardItemType) {
				return new SmallCardItemComponent(item,pos);
		}else if(item.getViewType() == taskRewardListType) {
				return new DSTaskRewardListComponent(item,pos);
		}else if(item.getViewType() == userTaskListType) {
				return new DSUserTaskListComponent(item,pos);
		}else if(item.getViewType() == installGameListType) {
				return new InstallGameListComponent(item,pos);
		}else if(item.getViewType() == gameCommentType) {
				return new FigGameCommentComponent(item,pos);
		}else if(item.getViewType() == gameCommentDetailType) {
				return new FigGameCommentDetailComponent(item,pos);
		}else if(item.getViewType() == gameCommentDetailReplyType) {
				return new FigGameCommentDetailReplyComponent(item,pos);
		}else if(item.getViewType() == gameCommentHeaderType) {
				return new FigGameCommentHeaderComponent(item,pos);
		}else if(item.getViewType() == gameCommentNoMoreType) {
				return new FigGameCommentNoMoreComponent(item,pos);
		}else if(item.getViewType() == gameCommentReplyHeaderType) {
				return new FigGameCommentReplyHeaderComponent(item,pos);
		}else if(item.getViewType() == gameDetailType) {
				return new FigGameDetailComponent(item,pos);
		}else if(item.getViewType() == gameMomentNoMoreType) {
				return new FigGameMomentNoMoreComponent(item,pos);
		}else if(item.getViewType() == trialGameInfoType) {
				return new FigTrialGameInfoComponent(item,pos);
		}
		// Reached when no field equals the item's type. This includes -1, which getViewTypeByName
		// returns for an unregistered class name.
		return null;
	}


	/**
	 * ListView path: wraps an existing convertView in the nested ViewHolder of the component for
	 * viewType. Nothing is inflated here and no layout id is checked, so the caller must supply a
	 * view built from that component's layout. The tests run in the same order and over the same
	 * fields as createListLineComponent, so any type handled there is handled here too, and an
	 * unknown type yields null.
	 */
	@Override
	public ViewHolder createListViewHolder(View convertView, int viewType){

		// viewType arrives as a plain int rather than being read from a LineItem, so it is
		// compared directly. For example, viewType 35 fails the 35 tests for types 0 to 34 and
		// then builds FigLibraryGameComponent.ViewHolder around convertView.
		if(viewType == userMomentHeaderType) {
				return new FigGameUserMomentHeaderComponent.ViewHolder(convertView);
		}else if(viewType == noMoreUserMomentType) {
				return new FigNoMoreUserMomentComponent.ViewHolder(convertView);
		}else if(viewType == personGameExperienceType) {
				return new FigPersonGameExperienceComponent.ViewHolder(convertView);
		}else if(viewType == personMomentType) {
				return new FigPersonMomentComponent.ViewHolder(convertView);
		}else if(viewType == personMomentListType) {
				return new FigPersonMomentListComponent.ViewHolder(convertView);
		}else if(viewType == personalHomePageUserInfoBaseType) {
				return new FigPersonalHomePageUserInfoBaseComponent.ViewHolder(convertView);
		}else if(viewType == userinfoMomentNoMoreType) {
				return new FigUserinfoMomentNoMoreComponent.ViewHolder(convertView);
		}else if(viewType == gameListType) {
				return new FigGameListComponent.ViewHolder(convertView);
		}else if(viewType == gameListRectangleType) {
				return new FigGameListRectangleComponent.ViewHolder(convertView);
		}else if(viewType == bigCardItemType) {
				return new BigCardItemComponent.ViewHolder(convertView);
		}else if(viewType == categoryCardContentItemType) {
				return new CategoryCardContentItemComponent.ViewHolder(convertView);
		}else if(viewType == categoryCardModuleType) {
				return new CategoryCardModuleComponent.ViewHolder(convertView);
		}else if(viewType == categoryCardTitleItemType) {
				return new CategoryCardTitleItemComponent.ViewHolder(convertView);
		}else if(viewType == dsBannerGameType) {
				return new DSBannerGameComponent.ViewHolder(convertView);
		}else if(viewType == dsHomeActivityType) {
				return new DSHomeActivityComponent.ViewHolder(convertView);
		}else if(viewType == announcementType) {
				return new FigAnnouncementComponent.ViewHolder(convertView);
		}else if(viewType == bannerGameType) {
				return new FigBannerGameComponent.ViewHolder(convertView);
		}else if(viewType == bannerResourceType) {
				return new FigBannerResourceComponent.ViewHolder(convertView);
		}else if(viewType == carouselGameItemType) {
				return new FigCarouselGameItemComponent.ViewHolder(convertView);
		}else if(viewType == carouselScaleType) {
				return new FigCarouselScaleComponent.ViewHolder(convertView);
		}else if(viewType == findFreshType) {
				return new FigFindFreshComponent.ViewHolder(convertView);
		}else if(viewType == findFreshGameItemType) {
				return new FigFindFreshGameItemComponent.ViewHolder(convertView);
		}else if(viewType == gameCircleType) {
				return new FigGameCircleComponent.ViewHolder(convertView);
		}else if(viewType == gameFilterType) {
				return new FigGameFilterComponent.ViewHolder(convertView);
		}else if(viewType == gameGroupType) {
				return new FigGameGroupComponent.ViewHolder(convertView);
		}else if(viewType == gameLibraryEmptyViewType) {
				return new FigGameLibraryEmptyViewComponent.ViewHolder(convertView);
		}else if(viewType == gameLibraryNoDataType) {
				return new FigGameLibraryNoDataComponent.ViewHolder(convertView);
		}else if(viewType == gameLibraryNoMoreType) {
				return new FigGameLibraryNoMoreComponent.ViewHolder(convertView);
		}else if(viewType == gameListModuleType) {
				return new FigGameListModuleComponent.ViewHolder(convertView);
		}else if(viewType == gameListModuleItemType) {
				return new FigGameListModuleItemComponent.ViewHolder(convertView);
		}else if(viewType == gameListModuleItemTagType) {
				return new FigGameListModuleItemTagComponent.ViewHolder(convertView);
		}else if(viewType == gameRankMobilePCType) {
				return new FigGameRankMobilePCComponent.ViewHolder(convertView);
		}else if(viewType == gameRankMobilePCMoreType) {
				return new FigGameRankMobilePCMoreComponent.ViewHolder(convertView);
		}else if(viewType == gameSortType) {
				return new FigGameSortComponent.ViewHolder(convertView);
		}else if(viewType == homeTabGroupSpaceType) {
				return new FigHomeTabGroupSpaceComponent.ViewHolder(convertView);
		}else if(viewType == libraryGameType) {
				return new FigLibraryGameComponent.ViewHolder(convertView);
		}else if(viewType == messageNoticeType) {
				return new FigMessageNoticeComponent.ViewHolder(convertView);
		}else if(viewType == messageNoticeGameCommentType) {
				return new FigMessageNoticeGameCommentComponent.ViewHolder(convertView);
		}else if(viewType == messageNoticeNoDataType) {
				return new FigMessageNoticeNoDataComponent.ViewHolder(convertView);
		}else if(viewType == momentDetailType) {
				return new FigMomentDetailComponent.ViewHolder(convertView);
		}else if(viewType == momentDetailHeaderType) {
				return new FigMomentDetailHeaderComponent.ViewHolder(convertView);
		}else if(viewType == noISBNNoGameType) {
				return new FigNoISBNNoGameComponent.ViewHolder(convertView);
		}else if(viewType == noMoreGameType) {
				return new FigNoMoreGameComponent.ViewHolder(convertView);
		}else if(viewType == playTimeDetailType) {
				return new FigPlayTimeDetailComponent.ViewHolder(convertView);
		}else if(viewType == playTimeTitleBeginType) {
				return new FigPlayTimeTitleBeginComponent.ViewHolder(convertView);
		}else if(viewType == playTimeTitleCenterType) {
				return new FigPlayTimeTitleCenterComponent.ViewHolder(convertView);
		}else if(viewType == playTimeTitleEndType) {
				return new FigPlayTimeTitleEndComponent.ViewHolder(convertView);
		}else if(viewType == popularityGameType) {
				return new FigPopularityGameComponent.ViewHolder(convertView);
		}else if(viewType == preReleaseGameType) {
				return new FigPreReleaseGameComponent.ViewHolder(convertView);
		}else if(viewType == preReleaseItemType) {
				return new FigPreReleaseItemComponent.ViewHolder(convertView);
		}else if(viewType == preReleaseTop3Type) {
				return new FigPreReleaseTop3Component.ViewHolder(convertView);
		}else if(viewType == preReleaseTopItemType) {
				return new FigPreReleaseTopItemComponent.ViewHolder(convertView);
		}else if(viewType == randomLabelType) {
				return new FigRandomLabelComponent.ViewHolder(convertView);
		}else if(viewType == recommendBaseType) {
				return new FigRecommendBaseComponent.ViewHolder(convertView);
		}else if(viewType == recommendCommonType) {
				return new FigRecommendCommonComponent.ViewHolder(convertView);
		}else if(viewType == recommendGameType) {
				return new FigRecommendGameComponent.ViewHolder(convertView);
		}else if(viewType == scoreGameType) {
				return new FigScoreGameComponent.ViewHolder(convertView);
		}else if(viewType == scoreGameEpxType) {
				return new FigScoreGameEpxComponent.ViewHolder(convertView);
		}else if(viewType == scoreGameEpxMoreType) {
				return new FigScoreGameEpxMoreComponent.ViewHolder(convertView);
		}else if(viewType == searchCopyrightFooterType) {
				return new FigSearchCopyrightFooterComponent.ViewHolder(convertView);
		}else if(viewType == searchDiscoveryType) {
				return new FigSearchDiscoveryComponent.ViewHolder(convertView);
		}else if(viewType == searchEmptyType) {
				return new FigSearchEmptyComponent.ViewHolder(convertView);
		}else if(viewType == searchFeedbackType) {
				return new FigSearchFeedbackComponent.ViewHolder(convertView);
		}else if(viewType == searchHistoryType) {
				return new FigSearchHistoryComponent.ViewHolder(convertView);
		}else if(viewType == searchNoMoreType) {
				return new FigSearchNoMoreComponent.ViewHolder(convertView);
		}else if(viewType == searchNoResultType) {
				return new FigSearchNoResultComponent.ViewHolder(convertView);
		}else if(viewType == searchRankPagerType) {
				return new FigSearchRankPagerComponent.ViewHolder(convertView);
		}else if(viewType == searchRankResultGameType) {
				return new FigSearchRankResultGameComponent.ViewHolder(convertView);
		}else if(viewType == searchRecommendItemType) {
				return new FigSearchRecommendItemComponent.ViewHolder(convertView);
		}else if(viewType == searchResultCountType) {
				return new FigSearchResultCountComponent.ViewHolder(convertView);
		}else if(viewType == searchResultGameType) {
				return new FigSearchResultGameComponent.ViewHolder(convertView);
		}else if(viewType == searchSectionTitleType) {
				return new FigSearchSectionTitleComponent.ViewHolder(convertView);
		}else if(viewType == searchTitleType) {
				return new FigSearchTitleComponent.ViewHolder(convertView);
		}else if(viewType == smallCardListType) {
				return new FigSmallCardListComponent.ViewHolder(convertView);
		}else if(viewType == specialSubjectType) {
				return new FigSpecialSubjectComponent.ViewHolder(convertView);
		}else if(viewType == specialSubjectGameCardType) {
				return new FigSpecialSubjectGameCardComponent.ViewHolder(convertView);
		}else if(viewType == specialSubjectGameType) {
				return new FigSpecialSubjectGameComponent.ViewHolder(convertView);
		}else if(viewType == specialSubjectHeaderType) {
				return new FigSpecialSubjectHeaderComponent.ViewHolder(convertView);
		}else if(viewType == top3GameType) {
				return new FigTop3GameComponent.ViewHolder(convertView);
		}else if(viewType == topGameType) {
				return new FigTopGameComponent.ViewHolder(convertView);
		}else if(viewType == horizontalBarCardItemType) {
				return new HorizontalBarCardItemComponent.ViewHolder(convertView);
		}else if(viewType == smallCardItemType) {
				return new SmallCardItemComponent.ViewHolder(convertView);
		}else if(viewType == taskRewardListType) {
				return new DSTaskRewardListComponent.ViewHolder(convertView);
		}else if(viewType == userTaskListType) {
				return new DSUserTaskListComponent.ViewHolder(convertView);
		}else if(viewType == installGameListType) {
				return new InstallGameListComponent.ViewHolder(convertView);
		}else if(viewType == gameCommentType) {
				return new FigGameCommentComponent.ViewHolder(convertView);
		}else if(viewType == gameCommentDetailType) {
				return new FigGameCommentDetailComponent.ViewHolder(convertView);
		}else if(viewType == gameCommentDetailReplyType) {
				return new FigGameCommentDetailReplyComponent.ViewHolder(convertView);
		}else if(viewType == gameCommentHeaderType) {
				return new FigGameCommentHeaderComponent.ViewHolder(convertView);
		}else if(viewType == gameCommentNoMoreType) {
				return new FigGameCommentNoMoreComponent.ViewHolder(convertView);
		}else if(viewType == gameCommentReplyHeaderType) {
				return new FigGameCommentReplyHeaderComponent.ViewHolder(convertView);
		}else if(viewType == gameDetailType) {
				return new FigGameDetailComponent.ViewHolder(convertView);
		}else if(viewType == gameMomentNoMoreType) {
				return new FigGameMomentNoMoreComponent.ViewHolder(convertView);
		}else if(viewType == trialGameInfoType) {
				return new FigTrialGameInfoComponent.ViewHolder(convertView);
		}
		// Reached when viewType matches no field, for example -1 or a number above 93. The caller
		// receives no holder and no exception.
		return null;
	}

    /**
     * RecyclerView path. For the given type, it looks up the layout id by name through
     * findLayoutId, inflates that layout from context into a new view sized for viewGroup, and
     * wraps the view in the component's nested ViewHolder. Every branch has this three-step shape;
     * only the ViewHolder class and the layout name change. findLayoutId runs before inflation, so
     * an unresolvable name throws RuntimeException out of this method and nothing is inflated. An
     * unknown type skips all of this and returns null.
     */
    @Override
    public ViewHolder createRecycleViewHolder(Context context, ViewGroup viewGroup, int type){
		// Worked example for type 0: the short part after R.layout. is
		// fig_game_user_moment_header_component, and on the first call findLayoutId scans R's
		// layout class, caches the id under the full name and returns it. inflate(id, viewGroup,
		// false) then builds the view with layout params taken from viewGroup but does not attach
		// it, because RecyclerView adds item views itself and rejects one that already has a
		// parent. From the second holder of this type onward, the id comes straight from the
		// cache.
		if (type == userMomentHeaderType) {
            return new FigGameUserMomentHeaderComponent.ViewHolder(LayoutInflater.from(context).inflate(
                    findLayoutId(R.class, "com.welvolia.userinfo.impl.R.layout.fig_game_user_moment_header_component"),
                    viewGroup,false)
            );
        } else if (type == noMoreUserMomentType) {
            // The userinfo layouts for types 0 to 6 use a package prefix different from the home
            // and gamedetail branches. Their cache keys therefore stay separate from every other
            // branch's, even where short names might coincide.
            return new FigNoMoreUserMomentComponent.ViewHolder(LayoutInflater.from(context).inflate(
                    findLayoutId(R.class, "com.welvolia.userinfo.impl.R.layout.fig_game_no_more_moment_item"),
                    viewGroup,false)
            );
        } else if (type == personGameExperienceType) {
            return new FigPersonGameExperienceComponent.ViewHolder(LayoutInflater.from(context).inflate(
                    findLayoutId(R.class, "com.welvolia.userinfo.impl.R.layout.fig_user_game_experience"),
                    viewGroup,false)
            );
        } else if (type == personMomentType) {
            return new FigPersonMomentComponent.ViewHolder(LayoutInflater.from(context).inflate(
                    findLayoutId(R.class, "com.welvolia.userinfo.impl.R.layout.fig_userinfo_moment_component"),
                    viewGroup,false)
            );
        } else if (type == personMomentListType) {
            // Type 4, FigPersonMomentListComponent, inflates
            // fig_userinfo_comment_detail_component, so here the layout name does not follow the
            // class name. To find the layout a component uses, read its branch in this chain
            // rather than deriving the name from the class.
            return new FigPersonMomentListComponent.ViewHolder(LayoutInflater.from(context).inflate(
                    findLayoutId(R.class, "com.welvolia.userinfo.impl.R.layout.fig_userinfo_comment_detail_component"),
                    viewGroup,false)
            );
        } else if (type == personalHomePageUserInfoBaseType) {
            return new FigPersonalHomePageUserInfoBaseComponent.ViewHolder(LayoutInflater.from(context).inflate(
                    findLayoutId(R.class, "com.welvolia.userinfo.impl.R.layout.fig_personal_homepage_userinfo_base_component"),
                    viewGroup,false)
            );
        } else if (type == userinfoMomentNoMoreType) {
            return new FigUserinfoMomentNoMoreComponent.ViewHolder(LayoutInflater.from(context).inflate(
                    findLayoutId(R.class, "com.welvolia.userinfo.impl.R.layout.fig_userinfo_moment_no_more_component"),
                    viewGroup,false)
            );
        } else if (type == gameListType) {
            return new FigGameListComponent.ViewHolder(LayoutInflater.from(context).inflate(
                    findLayoutId(R.class, "com.torletra.cloudgame.home.R.layout.fig_game_list_item"),
                    viewGroup,false)
            );
        } else if (type == gameListRectangleType) {
            // Same name string as the branch above. Whichever of types 7 and 8 is created first
            // fills layoutIdCache, and the other is answered from the cache without reflection.
            return new FigGameListRectangleComponent.ViewHolder(LayoutInflater.from(context).inflate(
                    findLayoutId(R.class, "com.torletra.cloudgame.home.R.layout.fig_game_list_item"),
                    viewGroup,false)
            );
        } else if (type == bigCardItemType) {
            return new BigCardItemComponent.ViewHolder(LayoutInflater.from(context).inflate(
                    findLayoutId(R.class, "com.torletra.cloudgame.home.R.layout.fig_big_card_item_componet"),
                    viewGroup,false)
            );
        } else if (type == categoryCardContentItemType) {
            return new CategoryCardContentItemComponent.ViewHolder(LayoutInflater.from(context).inflate(
                    findLayoutId(R.class, "com.torletra.cloudgame.home.R.layout.fig_category_card_item_content_componet"),
                    viewGroup,false)
            );
        } else if (type == categoryCardModuleType) {
            return new CategoryCardModuleComponent.ViewHolder(LayoutInflater.from(context).inflate(
                    findLayoutId(R.class, "com.torletra.cloudgame.home.R.layout.fig_category_card_module_component"),
                    viewGroup,false)
            );
        } else if (type == categoryCardTitleItemType) {
            return new CategoryCardTitleItemComponent.ViewHolder(LayoutInflater.from(context).inflate(
                    findLayoutId(R.class, "com.torletra.cloudgame.home.R.layout.fig_category_card_title_item_component"),
                    viewGroup,false)
            );
        } else if (type == dsBannerGameType) {
            return new DSBannerGameComponent.ViewHolder(LayoutInflater.from(context).inflate(
                    findLayoutId(R.class, "com.torletra.cloudgame.home.R.layout.fig_banner_game_component"),
                    viewGroup,false)
            );
        } else if (type == dsHomeActivityType) {
            return new DSHomeActivityComponent.ViewHolder(LayoutInflater.from(context).inflate(
                    findLayoutId(R.class, "com.torletra.cloudgame.home.R.layout.ds_game_activity_item"),
                    viewGroup,false)
            );
        } else if (type == announcementType) {
            return new FigAnnouncementComponent.ViewHolder(LayoutInflater.from(context).inflate(
                    findLayoutId(R.class, "com.torletra.cloudgame.home.R.layout.fig_announcement_component"),
                    viewGroup,false)
            );
        } else if (type == bannerGameType) {
            // Same layout name as dsBannerGameType above. The second of the two to be created
            // reuses the cached id, and both holders get views from one layout file.
            return new FigBannerGameComponent.ViewHolder(LayoutInflater.from(context).inflate(
                    findLayoutId(R.class, "com.torletra.cloudgame.home.R.layout.fig_banner_game_component"),
                    viewGroup,false)
            );
        } else if (type == bannerResourceType) {
            return new FigBannerResourceComponent.ViewHolder(LayoutInflater.from(context).inflate(
                    findLayoutId(R.class, "com.torletra.cloudgame.home.R.layout.fig_banner_resource_component"),
                    viewGroup,false)
            );
        } else if (type == carouselGameItemType) {
            return new FigCarouselGameItemComponent.ViewHolder(LayoutInflater.from(context).inflate(
                    findLayoutId(R.class, "com.torletra.cloudgame.home.R.layout.fig_carousel_game_item_component"),
                    viewGroup,false)
            );
        } else if (type == carouselScaleType) {
            return new FigCarouselScaleComponent.ViewHolder(LayoutInflater.from(context).inflate(
                    findLayoutId(R.class, "com.torletra.cloudgame.home.R.layout.fig_carousel_scale_component"),
                    viewGroup,false)
            );
        } else if (type == findFreshType) {
            return new FigFindFreshComponent.ViewHolder(LayoutInflater.from(context).inflate(
                    findLayoutId(R.class, "com.torletra.cloudgame.home.R.layout.fig_find_fresh_game_component"),
                    viewGroup,false)
            );
        } else if (type == findFreshGameItemType) {
            return new FigFindFreshGameItemComponent.ViewHolder(LayoutInflater.from(context).inflate(
                    findLayoutId(R.class, "com.torletra.cloudgame.home.R.layout.fig_find_fresh_game_item_component"),
                    viewGroup,false)
            );
        } else if (type == gameCircleType) {
            return new FigGameCircleComponent.ViewHolder(LayoutInflater.from(context).inflate(
                    findLayoutId(R.class, "com.torletra.cloudgame.home.R.layout.fig_game_circle_component"),
                    viewGroup,false)
            );
        } else if (type == gameFilterType) {
            // gameFilterType inflates fig_game_library_filter_component, another case where the
            // layout name adds words not present in the class name. findLayoutId compares the
            // short name exactly, so the string must match the layout field as written.
            return new FigGameFilterComponent.ViewHolder(LayoutInflater.from(context).inflate(
                    findLayoutId(R.class, "com.torletra.cloudgame.home.R.layout.fig_game_library_filter_component"),
                    viewGroup,false)
            );
        } else if (type == gameGroupType) {
            return new FigGameGroupComponent.ViewHolder(LayoutInflater.from(context).inflate(
                    findLayoutId(R.class, "com.torletra.cloudgame.home.R.layout.fig_game_group_component"),
                    viewGroup,false)
            );
        } else if (type == gameLibraryEmptyViewType) {
            return new FigGameLibraryEmptyViewComponent.ViewHolder(LayoutInflater.from(context).inflate(
                    findLayoutId(R.class, "com.torletra.cloudgame.home.R.layout.fig_game_library_empty_view_item"),
                    viewGroup,false)
            );
        } else if (type == gameLibraryNoDataType) {
            return new FigGameLibraryNoDataComponent.ViewHolder(LayoutInflater.from(context).inflate(
                    findLayoutId(R.class, "com.torletra.cloudgame.home.R.layout.fig_game_library_no_data_component"),
                    viewGroup,false)
            );
        } else if (type == gameLibraryNoMoreType) {
            return new FigGameLibraryNoMoreComponent.ViewHolder(LayoutInflater.from(context).inflate(
                    findLayoutId(R.class, "com.torletra.cloudgame.home.R.layout.fig_game_library_no_more_item"),
                    viewGroup,false)
            );
        } else if (type == gameListModuleType) {
            return new FigGameListModuleComponent.ViewHolder(LayoutInflater.from(context).inflate(
                    findLayoutId(R.class, "com.torletra.cloudgame.home.R.layout.fig_game_list_module_component"),
                    viewGroup,false)
            );
        } else if (type == gameListModuleItemType) {
            return new FigGameListModuleItemComponent.ViewHolder(LayoutInflater.from(context).inflate(
                    findLayoutId(R.class, "com.torletra.cloudgame.home.R.layout.fig_game_list_module_item_component"),
                    viewGroup,false)
            );
        } else if (type == gameListModuleItemTagType) {
            return new FigGameListModuleItemTagComponent.ViewHolder(LayoutInflater.from(context).inflate(
                    findLayoutId(R.class, "com.torletra.cloudgame.home.R.layout.fig_game_list_module_item_tag_component"),
                    viewGroup,false)
            );
        } else if (type == gameRankMobilePCType) {
            return new FigGameRankMobilePCComponent.ViewHolder(LayoutInflater.from(context).inflate(
                    findLayoutId(R.class, "com.torletra.cloudgame.home.R.layout.fig_game_rank_mobile_pc_component"),
                    viewGroup,false)
            );
        } else if (type == gameRankMobilePCMoreType) {
            return new FigGameRankMobilePCMoreComponent.ViewHolder(LayoutInflater.from(context).inflate(
                    findLayoutId(R.class, "com.torletra.cloudgame.home.R.layout.fig_game_rank_mobile_pc_more_component"),
                    viewGroup,false)
            );
        } else if (type == gameSortType) {
            return new FigGameSortComponent.ViewHolder(LayoutInflater.from(context).inflate(
                    findLayoutId(R.class, "com.torletra.cloudgame.home.R.layout.fig_my_game_sort_item"),
                    viewGroup,false)
            );
        } else if (type == homeTabGroupSpaceType) {
            return new FigHomeTabGroupSpaceComponent.ViewHolder(LayoutInflater.from(context).inflate(
                    findLayoutId(R.class, "com.torletra.cloudgame.home.R.layout.fig_home_tab_group_space_component"),
                    viewGroup,false)
            );
        } else if (type == libraryGameType) {
            return new FigLibraryGameComponent.ViewHolder(LayoutInflater.from(context).inflate(
                    findLayoutId(R.class, "com.torletra.cloudgame.home.R.layout.fig_library_game_component"),
                    viewGroup,false)
            );
        } else if (type == messageNoticeType) {
            return new FigMessageNoticeComponent.ViewHolder(LayoutInflater.from(context).inflate(
                    findLayoutId(R.class, "com.torletra.cloudgame.home.R.layout.fig_message_notice_component"),
                    viewGroup,false)
            );
        } else if (type == messageNoticeGameCommentType) {
            return new FigMessageNoticeGameCommentComponent.ViewHolder(LayoutInflater.from(context).inflate(
                    findLayoutId(R.class, "com.torletra.cloudgame.home.R.layout.fig_message_notice_game_comment_component"),
                    viewGroup,false)
            );
        } else if (type == messageNoticeNoDataType) {
            return new FigMessageNoticeNoDataComponent.ViewHolder(LayoutInflater.from(context).inflate(
                    findLayoutId(R.class, "com.torletra.cloudgame.home.R.layout.fig_message_notice_no_data_component"),
                    viewGroup,false)
            );
        } else if (type == momentDetailType) {
            return new FigMomentDetailComponent.ViewHolder(LayoutInflater.from(context).inflate(
                    findLayoutId(R.class, "com.torletra.cloudgame.home.R.layout.fig_moment_detail_component"),
                    viewGroup,false)
            );
        } else if (type == momentDetailHeaderType) {
            return new FigMomentDetailHeaderComponent.ViewHolder(LayoutInflater.from(context).inflate(
                    findLayoutId(R.class, "com.torletra.cloudgame.home.R.layout.fig_moment_detail_header_component"),
                    viewGroup,false)
            );
        } else if (type == noISBNNoGameType) {
            return new FigNoISBNNoGameComponent.ViewHolder(LayoutInflater.from(context).inflate(
                    findLayoutId(R.class, "com.torletra.cloudgame.home.R.layout.fig_no_isbn_no_game_component"),
                    viewGroup,false)
            );
        } else if (type == noMoreGameType) {
            return new FigNoMoreGameComponent.ViewHolder(LayoutInflater.from(context).inflate(
                    findLayoutId(R.class, "com.torletra.cloudgame.home.R.layout.fig_game_no_more_item"),
                    viewGroup,false)
            );
        } else if (type == playTimeDetailType) {
            return new FigPlayTimeDetailComponent.ViewHolder(LayoutInflater.from(context).inflate(
                    findLayoutId(R.class, "com.torletra.cloudgame.home.R.layout.fig_play_time_detail_item"),
                    viewGroup,false)
            );
        } else if (type == playTimeTitleBeginType) {
            return new FigPlayTimeTitleBeginComponent.ViewHolder(LayoutInflater.from(context).inflate(
                    findLayoutId(R.class, "com.torletra.cloudgame.home.R.layout.fig_play_time_detail_title_begin_item"),
                    viewGroup,false)
            );
        } else if (type == playTimeTitleCenterType) {
            return new FigPlayTimeTitleCenterComponent.ViewHolder(LayoutInflater.from(context).inflate(
                    findLayoutId(R.class, "com.torletra.cloudgame.home.R.layout.fig_play_time_detail_title_center_item"),
                    viewGroup,false)
            );
        } else if (type == playTimeTitleEndType) {
            return new FigPlayTimeTitleEndComponent.ViewHolder(LayoutInflater.from(context).inflate(
                    findLayoutId(R.class, "com.torletra.cloudgame.home.R.layout.fig_play_time_detail_title_end_item"),
                    viewGroup,false)
            );
        } else if (type == popularityGameType) {
            return new FigPopularityGameComponent.ViewHolder(LayoutInflater.from(context).inflate(
                    findLayoutId(R.class, "com.torletra.cloudgame.home.R.layout.fig_popularity_game_component"),
                    viewGroup,false)
            );
        } else if (type == preReleaseGameType) {
            return new FigPreReleaseGameComponent.ViewHolder(LayoutInflater.from(context).inflate(
                    findLayoutId(R.class, "com.torletra.cloudgame.home.R.layout.fig_pre_release_game_component"),
                    viewGroup,false)
            );
        } else if (type == preReleaseItemType) {
            return new FigPreReleaseItemComponent.ViewHolder(LayoutInflater.from(context).inflate(
                    findLayoutId(R.class, "com.torletra.cloudgame.home.R.layout.fig_pre_release_game_item"),
                    viewGroup,false)
            );
        } else if (type == preReleaseTop3Type) {
            return new FigPreReleaseTop3Component.ViewHolder(LayoutInflater.from(context).inflate(
                    findLayoutId(R.class, "com.torletra.cloudgame.home.R.layout.fig_pre_release_game_top3_component"),
                    viewGroup,false)
            );
        } else if (type == preReleaseTopItemType) {
            return new FigPreReleaseTopItemComponent.ViewHolder(LayoutInflater.from(context).inflate(
                    findLayoutId(R.class, "com.torletra.cloudgame.home.R.layout.fig_pre_release_game_top_item"),
                    viewGroup,false)
            );
        } else if (type == randomLabelType) {
            return new FigRandomLabelComponent.ViewHolder(LayoutInflater.from(context).inflate(
                    findLayoutId(R.class, "com.torletra.cloudgame.home.R.layout.fig_random_label_component"),
                    viewGroup,false)
            );
        } else if (type == recommendBaseType) {
            return new FigRecommendBaseComponent.ViewHolder(LayoutInflater.from(context).inflate(
                    findLayoutId(R.class, "com.torletra.cloudgame.home.R.layout.fig_recommend_base_component"),
                    viewGroup,false)
            );
        } else if (type == recommendCommonType) {
            return new FigRecommendCommonComponent.ViewHolder(LayoutInflater.from(context).inflate(
                    findLayoutId(R.class, "com.torletra.cloudgame.home.R.layout.fig_recommend_common_component"),
                    viewGroup,false)
            );
        } else if (type == recommendGameType) {
            return new FigRecommendGameComponent.ViewHolder(LayoutInflater.from(context).inflate(
                    findLayoutId(R.class, "com.torletra.cloudgame.home.R.layout.fig_recommend_game_component"),
                    viewGroup,false)
            );
        } else if (type == scoreGameType) {
            return new FigScoreGameComponent.ViewHolder(LayoutInflater.from(context).inflate(
                    findLayoutId(R.class, "com.torletra.cloudgame.home.R.layout.fig_score_game_component"),
                    viewGroup,false)
            );
        } else if (type == scoreGameEpxType) {
            return new FigScoreGameEpxComponent.ViewHolder(LayoutInflater.from(context).inflate(
                    findLayoutId(R.class, "com.torletra.cloudgame.home.R.layout.fig_score_game_epx_component"),
                    viewGroup,false)
            );
        } else if (type == scoreGameEpxMoreType) {
            return new FigScoreGameEpxMoreComponent.ViewHolder(LayoutInflater.from(context).inflate(
                    findLayoutId(R.class, "com.torletra.cloudgame.home.R.layout.fig_score_game_epx_more_component"),
                    viewGroup,false)
            );
        } else if (type == searchCopyrightFooterType) {
            return new FigSearchCopyrightFooterComponent.ViewHolder(LayoutInflater.from(context).inflate(
                    findLayoutId(R.class, "com.torletra.cloudgame.home.R.layout.fig_search_copyright_footer_item"),
                    viewGroup,false)
            );
        } else if (type == searchDiscoveryType) {
            return new FigSearchDiscoveryComponent.ViewHolder(LayoutInflater.from(context).inflate(
                    findLayoutId(R.class, "com.torletra.cloudgame.home.R.layout.fig_search_discovery_item"),
                    viewGroup,false)
            );
        } else if (type == searchEmptyType) {
            // searchEmptyType inflates search_list_empty_item, while searchFeedbackType in the
            // next branch inflates fig_search_empty_result_item. So the layout whose name mentions
            // "empty result" belongs to the feedback holder. Check the branch, not the layout
            // name, before editing either layout.
            return new FigSearchEmptyComponent.ViewHolder(LayoutInflater.from(context).inflate(
                    findLayoutId(R.class, "com.torletra.cloudgame.home.R.layout.search_list_empty_item"),
                    viewGroup,false)
            );
        } else if (type == searchFeedbackType) {
            return new FigSearchFeedbackComponent.ViewHolder(LayoutInflater.from(context).inflate(
                    findLayoutId(R.class, "com.torletra.cloudgame.home.R.layout.fig_search_empty_result_item"),
                    viewGroup,false)
            );
        } else if (type == searchHistoryType) {
            return new FigSearchHistoryComponent.ViewHolder(LayoutInflater.from(context).inflate(
                    findLayoutId(R.class, "com.torletra.cloudgame.home.R.layout.fig_search_history_item"),
                    viewGroup,false)
            );
        } else if (type == searchNoMoreType) {
            return new FigSearchNoMoreComponent.ViewHolder(LayoutInflater.from(context).inflate(
                    findLayoutId(R.class, "com.torletra.cloudgame.home.R.layout.fig_search_no_more_item"),
                    viewGroup,false)
            );
        } else if (type == searchNoResultType) {
            return new FigSearchNoResultComponent.ViewHolder(LayoutInflater.from(context).inflate(
                    findLayoutId(R.class, "com.torletra.cloudgame.home.R.layout.fig_search_no_result_item"),
                    viewGroup,false)
            );
        } else if (type == searchRankPagerType) {
            return new FigSearchRankPagerComponent.ViewHolder(LayoutInflater.from(context).inflate(
                    findLayoutId(R.class, "com.torletra.cloudgame.home.R.layout.fig_search_rank_pager_item"),
                    viewGroup,false)
            );
        } else if (type == searchRankResultGameType) {
            return new FigSearchRankResultGameComponent.ViewHolder(LayoutInflater.from(context).inflate(
                    findLayoutId(R.class, "com.torletra.cloudgame.home.R.layout.fig_search_rank_result_item"),
                    viewGroup,false)
            );
        } else if (type == searchRecommendItemType) {
            return new FigSearchRecommendItemComponent.ViewHolder(LayoutInflater.from(context).inflate(
                    findLayoutId(R.class, "com.torletra.cloudgame.home.R.layout.fig_search_recommend_item"),
                    viewGroup,false)
            );
        } else if (type == searchResultCountType) {
            return new FigSearchResultCountComponent.ViewHolder(LayoutInflater.from(context).inflate(
                    findLayoutId(R.class, "com.torletra.cloudgame.home.R.layout.fig_search_result_count_item"),
                    viewGroup,false)
            );
        } else if (type == searchResultGameType) {
            return new FigSearchResultGameComponent.ViewHolder(LayoutInflater.from(context).inflate(
                    findLayoutId(R.class, "com.torletra.cloudgame.home.R.layout.fig_search_result_item"),
                    viewGroup,false)
            );
        } else if (type == searchSectionTitleType) {
            return new FigSearchSectionTitleComponent.ViewHolder(LayoutInflater.from(context).inflate(
                    findLayoutId(R.class, "com.torletra.cloudgame.home.R.layout.fig_search_section_title_item"),
                    viewGroup,false)
            );
        } else if (type == searchTitleType) {
            return new FigSearchTitleComponent.ViewHolder(LayoutInflater.from(context).inflate(
                    findLayoutId(R.class, "com.torletra.cloudgame.home.R.layout.fig_search_title_item"),
                    viewGroup,false)
            );
        } else if (type == smallCardListType) {
            return new FigSmallCardListComponent.ViewHolder(LayoutInflater.from(context).inflate(
                    findLayoutId(R.class, "com.torletra.cloudgame.home.R.layout.fig_small_card_list_component"),
                    viewGroup,false)
            );
        } else if (type == specialSubjectType) {
            return new FigSpecialSubjectComponent.ViewHolder(LayoutInflater.from(context).inflate(
                    findLayoutId(R.class, "com.torletra.cloudgame.home.R.layout.fig_special_subject_component"),
                    viewGroup,false)
            );
        } else if (type == specialSubjectGameCardType) {
            return new FigSpecialSubjectGameCardComponent.ViewHolder(LayoutInflater.from(context).inflate(
                    findLayoutId(R.class, "com.torletra.cloudgame.home.R.layout.fig_special_subject_game_card_component"),
                    viewGroup,false)
            );
        } else if (type == specialSubjectGameType) {
            return new FigSpecialSubjectGameComponent.ViewHolder(LayoutInflater.from(context).inflate(
                    findLayoutId(R.class, "com.torletra.cloudgame.home.R.layout.fig_special_subject_game_component"),
                    viewGroup,false)
            );
        } else if (type == specialSubjectHeaderType) {
            return new FigSpecialSubjectHeaderComponent.ViewHolder(LayoutInflater.from(context).inflate(
                    findLayoutId(R.class, "com.torletra.cloudgame.home.R.layout.fig_special_subject_header_item"),
                    viewGroup,false)
            );
        } else if (type == top3GameType) {
            return new FigTop3GameComponent.ViewHolder(LayoutInflater.from(context).inflate(
                    findLayoutId(R.class, "com.torletra.cloudgame.home.R.layout.fig_top3_game_component"),
                    viewGroup,false)
            );
        } else if (type == topGameType) {
            return new FigTopGameComponent.ViewHolder(LayoutInflater.from(context).inflate(
                    findLayoutId(R.class, "com.torletra.cloudgame.home.R.layout.fig_top_game_component"),
                    viewGroup,false)
            );
        } else if (type == horizontalBarCardItemType) {
            return new HorizontalBarCardItemComponent.ViewHolder(LayoutInflater.from(context).inflate(
                    findLayoutId(R.class, "com.torletra.cloudgame.home.R.layout.fig_horizontal_bar_card_item_componet"),
                    viewGroup,false)
            );
        } else if (type == smallCardItemType) {
            return new SmallCardItemComponent.ViewHolder(LayoutInflater.from(context).inflate(
                    findLayoutId(R.class, "com.torletra.cloudgame.home.R.layout.fig_small_card_item_componet"),
                    viewGroup,false)
            );
        } else if (type == taskRewardListType) {
            // The three ds_ layouts here and ds_game_activity_item for type 14 do not share the
            // fig_ start of the other home names. Because findLayoutId matches the short name
            // exactly, each string must match its layout field as written, whatever its pattern.
            return new DSTaskRewardListComponent.ViewHolder(LayoutInflater.from(context).inflate(
                    findLayoutId(R.class, "com.torletra.cloudgame.home.R.layout.ds_task_reward_component"),
                    viewGroup,false)
            );
        } else if (type == userTaskListType) {
            return new DSUserTaskListComponent.ViewHolder(LayoutInflater.from(context).inflate(
                    findLayoutId(R.class, "com.torletra.cloudgame.home.R.layout.ds_my_task_component"),
                    viewGroup,false)
            );
        } else if (type == installGameListType) {
            return new InstallGameListComponent.ViewHolder(LayoutInflater.from(context).inflate(
                    findLayoutId(R.class, "com.torletra.cloudgame.home.R.layout.ds_install_game_component"),
                    viewGroup,false)
            );
        } else if (type == gameCommentType) {
            // The gamedetail branches for types 85 to 93 share one prefix. Their ids are cached
            // under keys that start with it, separate from the home and userinfo keys.
            return new FigGameCommentComponent.ViewHolder(LayoutInflater.from(context).inflate(
                    findLayoutId(R.class, "com.torletra.cloudgame.gamedetail.impl.R.layout.fig_game_comment_component"),
                    viewGroup,false)
            );
        } else if (type == gameCommentDetailType) {
            return new FigGameCommentDetailComponent.ViewHolder(LayoutInflater.from(context).inflate(
                    findLayoutId(R.class, "com.torletra.cloudgame.gamedetail.impl.R.layout.fig_game_comment_detail_page_component"),
                    viewGroup,false)
            );
        } else if (type == gameCommentDetailReplyType) {
            return new FigGameCommentDetailReplyComponent.ViewHolder(LayoutInflater.from(context).inflate(
                    findLayoutId(R.class, "com.torletra.cloudgame.gamedetail.impl.R.layout.fig_game_comment_reply_item_component"),
                    viewGroup,false)
            );
        } else if (type == gameCommentHeaderType) {
            return new FigGameCommentHeaderComponent.ViewHolder(LayoutInflater.from(context).inflate(
                    findLayoutId(R.class, "com.torletra.cloudgame.gamedetail.impl.R.layout.fig_game_comment_header_component"),
                    viewGroup,false)
            );
        } else if (type == gameCommentNoMoreType) {
            return new FigGameCommentNoMoreComponent.ViewHolder(LayoutInflater.from(context).inflate(
                    findLayoutId(R.class, "com.torletra.cloudgame.gamedetail.impl.R.layout.fig_game_comment_no_more_component"),
                    viewGroup,false)
            );
        } else if (type == gameCommentReplyHeaderType) {
            return new FigGameCommentReplyHeaderComponent.ViewHolder(LayoutInflater.from(context).inflate(
                    findLayoutId(R.class, "com.torletra.cloudgame.gamedetail.impl.R.layout.fig_game_comment_reply_header_component"),
                    viewGroup,false)
            );
        } else if (type == gameDetailType) {
            return new FigGameDetailComponent.ViewHolder(LayoutInflater.from(context).inflate(
                    findLayoutId(R.class, "com.torletra.cloudgame.gamedetail.impl.R.layout.fig_game_detail_component"),
                    viewGroup,false)
            );
        } else if (type == gameMomentNoMoreType) {
            return new FigGameMomentNoMoreComponent.ViewHolder(LayoutInflater.from(context).inflate(
                    findLayoutId(R.class, "com.torletra.cloudgame.gamedetail.impl.R.layout.fig_game_moment_no_more_component"),
                    viewGroup,false)
            );
        } else if (type == trialGameInfoType) {
            return new FigTrialGameInfoComponent.ViewHolder(LayoutInflater.from(context).inflate(
                    findLayoutId(R.class, "com.torletra.cloudgame.gamedetail.impl.R.layout.fig_trial_game_info_item"),
                    viewGroup,false)
            );
        }
        // Reached only for a type outside 0 to 93 or one equal to no current field value. In that
        // case no layout lookup or inflation happens.
        return null;
	}


    /**
     * Turns a fully qualified component class name into its type number by normalizing it and
     * comparing it against one upper-case constant per type. It returns -1 when nothing matches.
     * The constants are the imported classes' full names with dots turned into underscores.
     * Passing Class.getName() of an imported component therefore returns the type that the three
     * factories map back to that same class.
     */
    @Override
    public int getViewTypeByName(String className){
        // Normalizing first means matching ignores case and treats '.' and '_' alike. For example,
        // a name ending in home.component.FigTopGameComponent becomes one ending in
        // _HOME_COMPONENT_FIGTOPGAMECOMPONENT and gives 79, and a lower-case or
        // underscore-separated spelling of the same name also gives 79. A null className throws
        // NullPointerException here. A nested class name from getName() keeps its '$', which no
        // constant contains, so it can never match.
        className = className.replace('.', '_').toUpperCase();
        // The tests run from type 93 down to 0, the reverse of the factories' order. Each test
        // uses equals on the whole string, so no constant can shadow another. The order only
        // changes how many comparisons a name costs: trialGameInfoType needs one,
        // userMomentHeaderType needs 94.
        if (className.equals("COM_TORLETRA_CLOUDGAME_GAMEDETAIL_COMPONENT_FIGTRIALGAMEINFOCOMPONENT")) {
            return trialGameInfoType;
        } else if (className.equals("COM_TORLETRA_CLOUDGAME_GAMEDETAIL_COMPONENT_FIGGAMEMOMENTNOMORECOMPONENT")) {
            return gameMomentNoMoreType;
        } else if (className.equals("COM_TORLETRA_CLOUDGAME_GAMEDETAIL_COMPONENT_FIGGAMEDETAILCOMPONENT")) {
            return gameDetailType;
        } else if (className.equals("COM_TORLETRA_CLOUDGAME_GAMEDETAIL_COMPONENT_FIGGAMECOMMENTREPLYHEADERCOMPONENT")) {
            return gameCommentReplyHeaderType;
        } else if (className.equals("COM_TORLETRA_CLOUDGAME_GAMEDETAIL_COMPONENT_FIGGAMECOMMENTNOMORECOMPONENT")) {
            return gameCommentNoMoreType;
        } else if (className.equals("COM_TORLETRA_CLOUDGAME_GAMEDETAIL_COMPONENT_FIGGAMECOMMENTHEADERCOMPONENT")) {
            return gameCommentHeaderType;
        } else if (className.equals("COM_TORLETRA_CLOUDGAME_GAMEDETAIL_COMPONENT_FIGGAMECOMMENTDETAILREPLYCOMPONENT")) {
            return gameCommentDetailReplyType;
        } else if (className.equals("COM_TORLETRA_CLOUDGAME_GAMEDETAIL_COMPONENT_FIGGAMECOMMENTDETAILCOMPONENT")) {
            return gameCommentDetailType;
        } else if (className.equals("COM_TORLETRA_CLOUDGAME_GAMEDETAIL_COMPONENT_FIGGAMECOMMENTCOMPONENT")) {
            return gameCommentType;
        } else if (className.equals("COM_TORLETRA_CLOUDGAME_HOME_INSTALLGAME_INSTALLGAMELISTCOMPONENT")) {
            return installGameListType;
        } else if (className.equals("COM_TORLETRA_CLOUDGAME_HOME_HOST_USER_TASKS_DSUSERTASKLISTCOMPONENT")) {
            return userTaskListType;
        } else if (className.equals("COM_TORLETRA_CLOUDGAME_HOME_HOST_TASK_DSTASKREWARDLISTCOMPONENT")) {
            return taskRewardListType;
        } else if (className.equals("COM_TORLETRA_CLOUDGAME_HOME_COMPONENT_SMALLCARDITEMCOMPONENT")) {
            return smallCardItemType;
        } else if (className.equals("COM_TORLETRA_CLOUDGAME_HOME_COMPONENT_HORIZONTALBARCARDITEMCOMPONENT")) {
            return horizontalBarCardItemType;
        } else if (className.equals("COM_TORLETRA_CLOUDGAME_HOME_COMPONENT_FIGTOPGAMECOMPONENT")) {
            return topGameType;
        } else if (className.equals("COM_TORLETRA_CLOUDGAME_HOME_COMPONENT_FIGTOP3GAMECOMPONENT")) {
            return top3GameType;
        } else if (className.equals("COM_TORLETRA_CLOUDGAME_HOME_COMPONENT_FIGSPECIALSUBJECTHEADERCOMPONENT")) {
            return specialSubjectHeaderType;
        } else if (className.equals("COM_TORLETRA_CLOUDGAME_HOME_COMPONENT_FIGSPECIALSUBJECTGAMECOMPONENT")) {
            return specialSubjectGameType;
        } else if (className.equals("COM_TORLETRA_CLOUDGAME_HOME_COMPONENT_FIGSPECIALSUBJECTGAMECARDCOMPONENT")) {
            return specialSubjectGameCardType;
        } else if (className.equals("COM_TORLETRA_CLOUDGAME_HOME_COMPONENT_FIGSPECIALSUBJECTCOMPONENT")) {
            return specialSubjectType;
        } else if (className.equals("COM_TORLETRA_CLOUDGAME_HOME_COMPONENT_FIGSMALLCARDLISTCOMPONENT")) {
            return smallCardListType;
        } else if (className.equals("COM_TORLETRA_CLOUDGAME_HOME_COMPONENT_FIGSEARCHTITLECOMPONENT")) {
            return searchTitleType;
        } else if (className.equals("COM_TORLETRA_CLOUDGAME_HOME_COMPONENT_FIGSEARCHSECTIONTITLECOMPONENT")) {
            return searchSectionTitleType;
        } else if (className.equals("COM_TORLETRA_CLOUDGAME_HOME_COMPONENT_FIGSEARCHRESULTGAMECOMPONENT")) {
            return searchResultGameType;
        } else if (className.equals("COM_TORLETRA_CLOUDGAME_HOME_COMPONENT_FIGSEARCHRESULTCOUNTCOMPONENT")) {
            return searchResultCountType;
        } else if (className.equals("COM_TORLETRA_CLOUDGAME_HOME_COMPONENT_FIGSEARCHRECOMMENDITEMCOMPONENT")) {
            return searchRecommendItemType;
        } else if (className.equals("COM_TORLETRA_CLOUDGAME_HOME_COMPONENT_FIGSEARCHRANKRESULTGAMECOMPONENT")) {
            return searchRankResultGameType;
        } else if (className.equals("COM_TORLETRA_CLOUDGAME_HOME_COMPONENT_FIGSEARCHRANKPAGERCOMPONENT")) {
            return searchRankPagerType;
        } else if (className.equals("COM_TORLETRA_CLOUDGAME_HOME_COMPONENT_FIGSEARCHNORESULTCOMPONENT")) {
            return searchNoResultType;
        } else if (className.equals("COM_TORLETRA_CLOUDGAME_HOME_COMPONENT_FIGSEARCHNOMORECOMPONENT")) {
            return searchNoMoreType;
        } else if (className.equals("COM_TORLETRA_CLOUDGAME_HOME_COMPONENT_FIGSEARCHHISTORYCOMPONENT")) {
            return searchHistoryType;
        } else if (className.equals("COM_TORLETRA_CLOUDGAME_HOME_COMPONENT_FIGSEARCHFEEDBACKCOMPONENT")) {
            return searchFeedbackType;
        } else if (className.equals("COM_TORLETRA_CLOUDGAME_HOME_COMPONENT_FIGSEARCHEMPTYCOMPONENT")) {
            return searchEmptyType;
        } else if (className.equals("COM_TORLETRA_CLOUDGAME_HOME_COMPONENT_FIGSEARCHDISCOVERYCOMPONENT")) {
            return searchDiscoveryType;
        } else if (className.equals("COM_TORLETRA_CLOUDGAME_HOME_COMPONENT_FIGSEARCHCOPYRIGHTFOOTERCOMPONENT")) {
            return searchCopyrightFooterType;
        } else if (className.equals("COM_TORLETRA_CLOUDGAME_HOME_COMPONENT_FIGSCOREGAMEEPXMORECOMPONENT")) {
            return scoreGameEpxMoreType;
        } else if (className.equals("COM_TORLETRA_CLOUDGAME_HOME_COMPONENT_FIGSCOREGAMEEPXCOMPONENT")) {
            return scoreGameEpxType;
        } else if (className.equals("COM_TORLETRA_CLOUDGAME_HOME_COMPONENT_FIGSCOREGAMECOMPONENT")) {
            return scoreGameType;
        } else if (className.equals("COM_TORLETRA_CLOUDGAME_HOME_COMPONENT_FIGRECOMMENDGAMECOMPONENT")) {
            return recommendGameType;
        } else if (className.equals("COM_TORLETRA_CLOUDGAME_HOME_COMPONENT_FIGRECOMMENDCOMMONCOMPONENT")) {
            return recommendCommonType;
        } else if (className.equals("COM_TORLETRA_CLOUDGAME_HOME_COMPONENT_FIGRECOMMENDBASECOMPONENT")) {
            return recommendBaseType;
        } else if (className.equals("COM_TORLETRA_CLOUDGAME_HOME_COMPONENT_FIGRANDOMLABELCOMPONENT")) {
            return randomLabelType;
        } else if (className.equals("COM_TORLETRA_CLOUDGAME_HOME_COMPONENT_FIGPRERELEASETOPITEMCOMPONENT")) {
            return preReleaseTopItemType;
        } else if (className.equals("COM_TORLETRA_CLOUDGAME_HOME_COMPONENT_FIGPRERELEASETOP3COMPONENT")) {
            return preReleaseTop3Type;
        } else if (className.equals("COM_TORLETRA_CLOUDGAME_HOME_COMPONENT_FIGPRERELEASEITEMCOMPONENT")) {
            return preReleaseItemType;
        } else if (className.equals("COM_TORLETRA_CLOUDGAME_HOME_COMPONENT_FIGPRERELEASEGAMECOMPONENT")) {
            return preReleaseGameType;
        } else if (className.equals("COM_TORLETRA_CLOUDGAME_HOME_COMPONENT_FIGPOPULARITYGAMECOMPONENT")) {
            return popularityGameType;
        } else if (className.equals("COM_TORLETRA_CLOUDGAME_HOME_COMPONENT_FIGPLAYTIMETITLEENDCOMPONENT")) {
            return playTimeTitleEndType;
        } else if (className.equals("COM_TORLETRA_CLOUDGAME_HOME_COMPONENT_FIGPLAYTIMETITLECENTERCOMPONENT")) {
            return playTimeTitleCenterType;
        } else if (className.equals("COM_TORLETRA_CLOUDGAME_HOME_COMPONENT_FIGPLAYTIMETITLEBEGINCOMPONENT")) {
            return playTimeTitleBeginType;
        } else if (className.equals("COM_TORLETRA_CLOUDGAME_HOME_COMPONENT_FIGPLAYTIMEDETAILCOMPONENT")) {
            return playTimeDetailType;
        } else if (className.equals("COM_TORLETRA_CLOUDGAME_HOME_COMPONENT_FIGNOMOREGAMECOMPONENT")) {
            return noMoreGameType;
        } else if (className.equals("COM_TORLETRA_CLOUDGAME_HOME_COMPONENT_FIGNOISBNNOGAMECOMPONENT")) {
            return noISBNNoGameType;
        } else if (className.equals("COM_TORLETRA_CLOUDGAME_HOME_COMPONENT_FIGMOMENTDETAILHEADERCOMPONENT")) {
            return momentDetailHeaderType;
        } else if (className.equals("COM_TORLETRA_CLOUDGAME_HOME_COMPONENT_FIGMOMENTDETAILCOMPONENT")) {
            return momentDetailType;
        } else if (className.equals("COM_TORLETRA_CLOUDGAME_HOME_COMPONENT_FIGMESSAGENOTICENODATACOMPONENT")) {
            return messageNoticeNoDataType;
        } else if (className.equals("COM_TORLETRA_CLOUDGAME_HOME_COMPONENT_FIGMESSAGENOTICEGAMECOMMENTCOMPONENT")) {
            return messageNoticeGameCommentType;
        } else if (className.equals("COM_TORLETRA_CLOUDGAME_HOME_COMPONENT_FIGMESSAGENOTICECOMPONENT")) {
            return messageNoticeType;
        } else if (className.equals("COM_TORLETRA_CLOUDGAME_HOME_COMPONENT_FIGLIBRARYGAMECOMPONENT")) {
            return libraryGameType;
        } else if (className.equals("COM_TORLETRA_CLOUDGAME_HOME_COMPONENT_FIGHOMETABGROUPSPACECOMPONENT")) {
            return homeTabGroupSpaceType;
        } else if (className.equals("COM_TORLETRA_CLOUDGAME_HOME_COMPONENT_FIGGAMESORTCOMPONENT")) {
            return gameSortType;
        } else if (className.equals("COM_TORLETRA_CLOUDGAME_HOME_COMPONENT_FIGGAMERANKMOBILEPCMORECOMPONENT")) {
            return gameRankMobilePCMoreType;
        } else if (className.equals("COM_TORLETRA_CLOUDGAME_HOME_COMPONENT_FIGGAMERANKMOBILEPCCOMPONENT")) {
            return gameRankMobilePCType;
        } else if (className.equals("COM_TORLETRA_CLOUDGAME_HOME_COMPONENT_FIGGAMELISTMODULEITEMTAGCOMPONENT")) {
            return gameListModuleItemTagType;
        } else if (className.equals("COM_TORLETRA_CLOUDGAME_HOME_COMPONENT_FIGGAMELISTMODULEITEMCOMPONENT")) {
            return gameListModuleItemType;
        } else if (className.equals("COM_TORLETRA_CLOUDGAME_HOME_COMPONENT_FIGGAMELISTMODULECOMPONENT")) {
            return gameListModuleType;
        } else if (className.equals("COM_TORLETRA_CLOUDGAME_HOME_COMPONENT_FIGGAMELIBRARYNOMORECOMPONENT")) {
            return gameLibraryNoMoreType;
        } else if (className.equals("COM_TORLETRA_CLOUDGAME_HOME_COMPONENT_FIGGAMELIBRARYNODATACOMPONENT")) {
            return gameLibraryNoDataType;
        } else if (className.equals("COM_TORLETRA_CLOUDGAME_HOME_COMPONENT_FIGGAMELIBRARYEMPTYVIEWCOMPONENT")) {
            return gameLibraryEmptyViewType;
        } else if (className.equals("COM_TORLETRA_CLOUDGAME_HOME_COMPONENT_FIGGAMEGROUPCOMPONENT")) {
            return gameGroupType;
        } else if (className.equals("COM_TORLETRA_CLOUDGAME_HOME_COMPONENT_FIGGAMEFILTERCOMPONENT")) {
            return gameFilterType;
        } else if (className.equals("COM_TORLETRA_CLOUDGAME_HOME_COMPONENT_FIGGAMECIRCLECOMPONENT")) {
            return gameCircleType;
        } else if (className.equals("COM_TORLETRA_CLOUDGAME_HOME_COMPONENT_FIGFINDFRESHGAMEITEMCOMPONENT")) {
            return findFreshGameItemType;
        } else if (className.equals("COM_TORLETRA_CLOUDGAME_HOME_COMPONENT_FIGFINDFRESHCOMPONENT")) {
            return findFreshType;
        } else if (className.equals("COM_TORLETRA_CLOUDGAME_HOME_COMPONENT_FIGCAROUSELSCALECOMPONENT")) {
            return carouselScaleType;
        } else if (className.equals("COM_TORLETRA_CLOUDGAME_HOME_COMPONENT_FIGCAROUSELGAMEITEMCOMPONENT")) {
            return carouselGameItemType;
        } else if (className.equals("COM_TORLETRA_CLOUDGAME_HOME_COMPONENT_FIGBANNERRESOURCECOMPONENT")) {
            return bannerResourceType;
        } else if (className.equals("COM_TORLETRA_CLOUDGAME_HOME_COMPONENT_FIGBANNERGAMECOMPONENT")) {
            return bannerGameType;
        } else if (className.equals("COM_TORLETRA_CLOUDGAME_HOME_COMPONENT_FIGANNOUNCEMENTCOMPONENT")) {
            return announcementType;
        } else if (className.equals("COM_TORLETRA_CLOUDGAME_HOME_COMPONENT_DSHOMEACTIVITYCOMPONENT")) {
            return dsHomeActivityType;
        } else if (className.equals("COM_TORLETRA_CLOUDGAME_HOME_COMPONENT_DSBANNERGAMECOMPONENT")) {
            return dsBannerGameType;
        } else if (className.equals("COM_TORLETRA_CLOUDGAME_HOME_COMPONENT_CATEGORYCARDTITLEITEMCOMPONENT")) {
            return categoryCardTitleItemType;
        } else if (className.equals("COM_TORLETRA_CLOUDGAME_HOME_COMPONENT_CATEGORYCARDMODULECOMPONENT")) {
            return categoryCardModuleType;
        } else if (className.equals("COM_TORLETRA_CLOUDGAME_HOME_COMPONENT_CATEGORYCARDCONTENTITEMCOMPONENT")) {
            return categoryCardContentItemType;
        } else if (className.equals("COM_TORLETRA_CLOUDGAME_HOME_COMPONENT_BIGCARDITEMCOMPONENT")) {
            return bigCardItemType;
        } else if (className.equals("COM_TORLETRA_CLOUDGAME_HOME_FIGGAMELISTRECTANGLECOMPONENT")) {
            return gameListRectangleType;
        } else if (className.equals("COM_TORLETRA_CLOUDGAME_HOME_FIGGAMELISTCOMPONENT")) {
            return gameListType;
        } else if (className.equals("COM_TORLETRA_CLOUDGAME_USERINFO_COMPONENT_FIGUSERINFOMOMENTNOMORECOMPONENT")) {
            return userinfoMomentNoMoreType;
        } else if (className.equals("COM_TORLETRA_CLOUDGAME_USERINFO_COMPONENT_FIGPERSONALHOMEPAGEUSERINFOBASECOMPONENT")) {
            return personalHomePageUserInfoBaseType;
        } else if (className.equals("COM_TORLETRA_CLOUDGAME_USERINFO_COMPONENT_FIGPERSONMOMENTLISTCOMPONENT")) {
            return personMomentListType;
        } else if (className.equals("COM_TORLETRA_CLOUDGAME_USERINFO_COMPONENT_FIGPERSONMOMENTCOMPONENT")) {
            return personMomentType;
        } else if (className.equals("COM_TORLETRA_CLOUDGAME_USERINFO_COMPONENT_FIGPERSONGAMEEXPERIENCECOMPONENT")) {
            return personGameExperienceType;
        } else if (className.equals("COM_TORLETRA_CLOUDGAME_USERINFO_COMPONENT_FIGNOMOREUSERMOMENTCOMPONENT")) {
            return noMoreUserMomentType;
        } else if (className.equals("COM_TORLETRA_CLOUDGAME_USERINFO_COMPONENT_FIGGAMEUSERMOMENTHEADERCOMPONENT")) {
            return userMomentHeaderType;
        }
        // -1 lies outside the 0 to 93 range of the type fields. Passing it back into any of the
        // three factories therefore falls through every test and yields null rather than a wrong
        // component.
        return -1;
    }

    // Resolves a layout resource id by reflecting over the nested R$layout class, caching each hit by name.
    public int findLayoutId(Class clz, String name) {
        // Checks the cache by the full name before any reflection. A hit returns the Integer
        // stored by an earlier successful lookup, so repeated holder creation for the same type,
        // as happens during RecyclerView scrolling, skips the scan entirely.
        if (MapEx.containsKey(layoutIdCache, name, false)) {
            // get returns Object from the raw map. The (int) cast unboxes it as the Integer that
            // the put below stores.
            return (int)layoutIdCache.get(name);
        }

        // getDeclaredClasses lists only the member classes declared directly in clz. The R class
        // passed in must itself declare the nested layout class; layouts held only in some other R
        // class are not searched.
        Class[] cls = clz.getDeclaredClasses();
        for (Class cl : cls) {
            // Nested classes have binary names like "com.torletra.cloudgame.R$layout", so this
            // picks the layout holder among R's inner classes.
            if (cl.getName().contains("R$layout")) {
                // getDeclaredFields returns this nested class's own fields in no guaranteed order.
                // The loop therefore compares every field name until one matches; on a miss it
                // visits them all before trying the next nested class.
                Field[] fs = cl.getDeclaredFields();
                for (Field f : fs) {
                    // The try is inside the field loop, so a failure on one field is printed and
                    // the scan moves to the next field instead of ending the lookup.
                    try {
                        // Strips everything up to and including "R.layout." (9 characters), so
                        // "com.torletra.cloudgame.home.R.layout.fig_game_list_item" becomes
                        // "fig_game_list_item". The package prefix before it only matters as the
                        // cache key; the field is always looked up in the class passed as clz. If
                        // "R.layout." is missing, indexOf gives -1, the cut starts at index 8 and
                        // no field is likely to match, which ends in the exception below.
                        String shortName = name.substring(name.indexOf("R.layout.") + 9, name.length());
                        // Exact, case-sensitive comparison of the field name with the short name.
                        // For a name ending in R.layout.fig_game_list_item, only a field named
                        // fig_game_list_item qualifies.
                        if (f.getName().equals(shortName)) {
                            // For a static field, Field.get ignores its object argument, so
                            // passing cl works. The int value comes back boxed as an Integer.
                            Object v = f.get(cl);
                            // Stored under the full name, not the short name. The same layout
                            // reached through two different prefixes takes two entries holding the
                            // same id.
                            layoutIdCache.put(name, (int)v);
                            return (int) v;
                        }
                    } catch (Throwable e) {
                        // Catches anything thrown for this field, such as IllegalAccessException
                        // from get or StringIndexOutOfBoundsException from substring. When the
                        // name lacks "R.layout." and is shorter than eight characters, substring
                        // fails on every field, so one stack trace is printed per field before the
                        // RuntimeException below.
                        e.printStackTrace();
                    }
                }
            }
        }
        // Reached when no nested R$layout class has a field with the short name. Failed names are
        // never cached, so every later call for the same name repeats the full scan and throws
        // again. The message joins the text and the name with no space in between.
        throw new RuntimeException("ViewComponent layout id error." + name);
    }
}
