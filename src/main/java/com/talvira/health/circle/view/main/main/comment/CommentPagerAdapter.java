/*
 * Supplies a two-page pager. Page 0 creates MyCommentFragment and page 1 creates
 * CommentOnMeFragment, each titled by the same index of TITLES.
 */
package com.talvira.health.circle.view.main.main.comment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.talvira.health.circle.view.main.main.comment.commentOnMe.CommentOnMeFragment;
import com.talvira.health.circle.view.main.main.comment.myComment.MyCommentFragment;

/**
 * The two comment tabs: the user's own comments and the comments and replies on the user.
 */
public class CommentPagerAdapter extends FragmentPagerAdapter {
    /**
     * Its length sets the page count, so an added title without a matching change in getItem would
     * give the extra page a CommentOnMeFragment.
     */
    private static final String[] TITLES = {"我的评论", "评论我的"};

    public CommentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when no fragment exists yet for the position, so
        // returning a new instance each time is expected.
        return position == 0 ? new MyCommentFragment() : new CommentOnMeFragment();
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
}
