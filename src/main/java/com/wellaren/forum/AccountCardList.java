/*
 * Builds an account card whose header shows the signed-in user's name and subject, or a generic
 * account title, and whose rows are account actions chosen from the owning fragment's session. The
 * card library calls initChildren to build the row objects, getChildLayoutId to pick a dark or
 * light row layout from the theme, and setupChildView to bind each AccountCard's label, value and
 * icon into an inflated row. Each row carries an action string such as "SIGNIN" or "SIGNOUT". The
 * rows are rebuilt from the current session every time initChildren runs.
 */
package com.wellaren.forum;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wars.in.regards.world.R;

import it.gmariotti.cardslib.library.internal.CardHeader;
import it.gmariotti.cardslib.library.prototypes.CardWithList;
import it.gmariotti.cardslib.library.prototypes.DefaultListObject;

import java.util.ArrayList;
import java.util.List;

public final class AccountCardList extends CardWithList {
    /**
     * Supplies the session (sign-in state, profile, permissions, settings), the string lookups for
     * labels and the app context whose theme picks the row layout.
     */
    final AccountFragment owner;
    /**
     * Holds the rows from the latest initChildren call; each call replaces the list instead of
     * appending to it.
     */
    private List<DefaultListObject> cards;

    public AccountCardList(AccountFragment owner, Context context)
    {
      super(context);
      this.owner = owner;
    }

    @Override
    public final View setupChildView(DefaultListObject card, View view)
    {
      TextView labelView = (TextView)view.findViewById(R.id.row_label);
      TextView valueView = (TextView)view.findViewById(R.id.row_value);
      ImageView iconView = (ImageView)view.findViewById(R.id.icon);
      // Every row object is cast to AccountCard, so initChildren must add only AccountCard
      // instances; any other DefaultListObject would throw ClassCastException here.
      AccountCard accountCard = (AccountCard)card;
      labelView.setText(accountCard.label);
      valueView.setText(accountCard.value);
      iconView.setImageResource(accountCard.iconRes);
      // Every icon gets the same light-blue tint at alpha 200 of 255, whatever the theme.
      iconView.setColorFilter(Color.argb(200, 60, 178, 239));
      return view;
    }

    @Override
    protected final CardHeader initCardHeader()
    {
      AccountHeaderCard headerCard = new AccountHeaderCard(getContext());
      // The user name is shown only when signed in and non-empty; a signed-in session with an
      // empty name falls back to the generic title and gets no subtitle.
      if (this.owner.session.isSignedIn() && !TextUtils.isEmpty(this.owner.session.profile.userName))
      {
        headerCard.setTitle(this.owner.session.profile.userName);
        headerCard.subtitle = this.owner.session.profile.subject;
      } else {
        headerCard.setTitle(this.owner.getString(R.string.account));
      }
      return headerCard;
    }

    @Override
    protected final void initCard()
    {
        o();
    }

    @Override
    protected final List<DefaultListObject> initChildren()
    {
      // The order of the checks fixes the row order: signed out gives Sign in, then Sign up if
      // enabled; signed in gives Messages and Conversations when permitted, then Profile and Sign
      // out. Example: a signed-in user who may view conversations but not messages gets three
      // rows: Conversations, Profile, Sign out.
      this.cards = new ArrayList<>();
      AccountCard card;
        if (!owner.session.isSignedIn()) {
          card = new AccountCard(this);
          card.label = owner.getString(R.string.sign_in);
          card.action = "SIGNIN";
          card.iconRes = R.drawable.ic_person_grey600_18dp;
          cards.add(card);
      }
      // Sign up needs settings present and signUpEnabled exactly "1"; null settings, a null flag
      // or any other value such as "true" hides the row.
      if (!owner.session.isSignedIn() && owner.session.settings != null && owner.session.settings.signUpEnabled != null && owner.session.settings.signUpEnabled.equals("1")) {
          card = new AccountCard(this);
          card.label = owner.getString(R.string.sign_up);
          card.action = "SIGNUP";
          card.iconRes = R.drawable.ic_person_grey600_18dp;
          cards.add(card);
      }
      if (owner.session.isSignedIn() && owner.session.canViewMessages()) {
          card = new AccountCard(this);
          card.label = owner.getString(R.string.messages);
          card.action = "MESSAGE";
          card.iconRes = R.drawable.ic_message_grey600_18dp;
          cards.add(card);
      }
      if (owner.session.isSignedIn() && owner.session.canViewConversations()) {
          card = new AccountCard(this);
          card.label = owner.getString(R.string.conversations);
          card.action = "CONVERSATION";
          card.iconRes = R.drawable.ic_message_grey600_18dp;
          cards.add(card);
      }
      if (owner.session.isSignedIn()) {
          card = new AccountCard(this);
          card.label = owner.getString(R.string.profile);
          card.action = "PROFILE";
          card.iconRes = R.drawable.ic_account_circle_grey600_48dp;
          cards.add(card);
      }
      if (owner.session.isSignedIn()) {
          card = new AccountCard(this);
          card.label = owner.getString(R.string.sign_out);
          card.action = "SIGNOUT";
          card.iconRes = R.drawable.ic_person_grey600_18dp;
          cards.add(card);
      }
      return this.cards;
    }

    @Override
    public final int getChildLayoutId()
    {
      // Only the exact string "DARK" selects the dark row layout; any other value, including
      // "dark", gives the light one.
      if (this.owner.context.theme.settings.PrimaryBgColor.equals("DARK"))
        return R.layout.forum_account_cardwithlist_item_dark;
      else
        return R.layout.forum_account_cardwithlist_item_light;
    }
}
