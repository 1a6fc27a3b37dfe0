/*
 * Builds the people and presence UI pieces: section cards, profile images, the people list with
 * its search toggle, the list and selected-person views, status badges with a colored dot, and
 * localized last-seen text. ShowDialogs reads the observable flags on PeopleViewModel and draws
 * ListContent and PersonRow, and EffectHandler runs a block keyed on the model and a trigger flag.
 * Every drawing method follows the same shape. It folds per-parameter flags into $dirty and runs
 * either its drawing branch or the else branch. It then stores a closure holding its original
 * arguments in field d of the object oi.r() returns, when that is not null. formatRelativeTime
 * turns a Presence and the current clock into one resource string.
 */
package unnamed;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.util.List;
import java.util.Locale;

public abstract class StatusComponents {
   
   /**
    * Both colors are computed once in the static block from hex literals passed through eo.h.
    * accentColor marks person counts and the first status group, and warningColor marks the third
    * status group in StatusBadge.
    */
   public static final long accentColor;
   public static final long warningColor;

   static {
      accentColor = eo.h(0xFF34A853L);
      warningColor = eo.h(0xFFF9AB00L);
   }

   /**
    * Draws one tappable card whose content closure tq captures icon and title. Passing last
    * suppresses whatever hv3.g does with its third argument.
    */
   public static final void SectionCard(vv4 icon, String title, boolean last, rb4 modifier, kg2 onClick, oi2 oi, int $changed) {
      oi.Y(1145027105);
      // Each parameter adds one of two values to its own 3-bit slot: icon 4 or 2, title 32 or 16,
      // last 256 or 128, modifier 2048 or 1024, onClick 16384 or 8192.
      int $dirty = $changed | (oi.h(icon) ? 4 : 2) | (oi.f(title) ? 32 : 16) | (oi.g(last) ? 256 : 128)
            | (oi.f(modifier) ? 2048 : 1024) | (oi.h(onClick) ? 16384 : 8192);
      // 9363 keeps bit 0 plus the lower flag of every slot, and 9362 is that set without bit 0.
      // The second argument is therefore false only when every parameter took its lower value and
      // bit 0 is clear.
      if (oi.O($dirty & 1, ($dirty & 9363) != 9362)) {
         var shape = st5.a(16F);
         var padding = i33.o(0.0F, 1);
         var composable = ww3.E(-198080881, new tq(6, icon, title), oi);
         // $dirty >> 12 & 14 moves onClick's slot (bits 13–15) into the low slot of hv3.g, so
         // 16384 becomes 4. 817889280 adds fixed flags for the other arguments.
         hv3.g(onClick, ih6.e(modifier, 72F, 0.0F, 2), !last, shape, null, null, padding, composable, oi, $dirty >> 12 & 14 | 817889280, 368);
      } else {
         oi.R();
      }
      var recomposeScope = oi.r();
      if (recomposeScope != null) {
         // The stored bn0 carries the raw $changed, not $dirty, so a later run recomputes the
         // flags from scratch.
         recomposeScope.d = new bn0(icon, title, last, modifier, onClick, $changed);
      }
   }

   /**
    * Shows the image at path when one is given; otherwise it shows a filled placeholder circle
    * with an icon. Both variants use sizeDp as their size.
    */
   public static final void ProfileImage(String path, float sizeDp, rb4 modifier, oi2 oi, int $changed) {
      oi.Y(1842364479);
      int $dirty = $changed;
      // Only path is checked here; when the caller already set bits 1–2 of $changed, that flag is
      // kept as it is.
      if (($changed & 6) == 0) {
         $dirty |= oi.f(path) ? 4 : 2;
      }
      // 384 fixes the modifier slot (bits 7–8), so the 147/146 check below depends only on bit 0
      // and the path and sizeDp slots.
      $dirty |= 384;
      if (oi.O($dirty & 1, ($dirty & 147) != 146)) {
         var m = ob4.b;
         if (path != null) {
            oi.X(493228760);
            // $dirty << 3 & 112 moves path's flag from bits 1–3 into bits 4–6, the slot of tv.a's
            // second argument; for example, 4 becomes 32.
            tv.a(vu2.U(2131755474, oi), path, m, sizeDp, null, oi, $dirty << 3 & 112 | 3456, 16);
            oi.p(false);
            var recomposeScope = oi.r();
            if (recomposeScope != null) {
               recomposeScope.d = new su3(path, sizeDp, m, $changed, 0);
            }
            // This branch returns early with closure variant 0, so the shared closure at the end
            // of the method only covers the placeholder and else paths.
            return;
         }
         oi.X(493362339);
         oi.p(false);
         var sized = ih6.h(m, sizeDp);
         var colorScheme = kv0.a;
         // The circle fills with color field a of the current scheme and is clipped by st5.a.
         var background = m20.h(sized, ((iv0) oi.j(colorScheme)).a, st5.a);
         var measurePolicy = w20.c(ip2.f0, false);
         int computedHash = Long.hashCode(oi.T);
         var applier = oi.l();
         var modifier1 = oa.m0(oi, background);
         k01.i.getClass();
         var constructor = j01.b;
         oi.a0();
         if (oi.S) {
            oi.k(constructor);
         } else {
            oi.j0();
         }
         xz2.F(j01.f_2, oi, measurePolicy);
         xz2.F(j01.e, oi, applier);
         xz2.F(j01.g, oi, Integer.valueOf(computedHash));
         xz2.B(oi, j01.h);
         xz2.F(j01.d, oi, modifier1);
         var iconPainter = jv2.z(2131230866, oi);
         var iconTint = ((iv0) oi.j(colorScheme)).b;
         // The icon is scaled to 55% of the circle: a sizeDp of 40 gives 22. Field b of the same
         // scheme tints it.
         jt2.b(iconPainter, null, ih6.h(m, 0.55F * sizeDp), iconTint, oi, 56, 0);
         oi.p(true);
         modifier = m;
      } else {
         oi.R();
      }
      var recomposeScope = oi.r();
      if (recomposeScope != null) {
         recomposeScope.d = new su3(path, sizeDp, modifier, $changed, 1);
      }
   }

   public static final void ShowDialogs(PeopleViewModel state, oi2 oi, int $changed) {
      // getClass() throws NullPointerException for a null state before anything touches oi.
      state.getClass();
      oi.Y(1290337070);
      int $dirty = (oi.h(state) ? 4 : 2) | $changed;
      if (oi.O($dirty & 1, ($dirty & 3) != 2)) {
         // Both flags are read on every run, so a change to either value makes this method draw
         // again.
         var showListState = gc1.q(state.listVisible, oi);
         var personState = gc1.q(state.selectedPerson, oi);
         var isListVisible = ((Boolean) showListState.getValue()).booleanValue();
         // The list and the person view are independent: both can show at once when listVisible is
         // true and a person is selected.
         if (isListVisible) {
            oi.X(-1231618753);
            ListContent(state, oi, $dirty & 14 | 8);
         } else {
            oi.X(474540660);
         }
         oi.p(false);
         var person = (SelectedPerson) personState.getValue();
         if (person == null) {
            oi.X(474552470);
         } else {
            oi.X(474552471);
            // $dirty << 3 & 112 moves state's flag into PersonRow's second slot. The fixed 72 sets
            // bits 3 and 6, which PersonRow reads to pick oi.h instead of oi.f for person and
            // state.
            PersonRow(person, state, oi, $dirty << 3 & 112 | 72);
         }
         oi.p(false);
      } else {
         oi.R();
      }
      var recomposeScope = oi.r();
      if (recomposeScope != null) {
         recomposeScope.d = new uu3(state, $changed, 0);
      }
   }

   /**
    * Runs a pw block through h03.d, keyed on the model and updateTrigger, so the block is
    * restarted when either key changes.
    */
   public static final void EffectHandler(final PeopleViewModel state, boolean updateTrigger, oi2 oi, int $changed) {
      state.getClass();
      oi.Y(150514032);
      int $dirty = (oi.h(state) ? 4 : 2) | $changed | (oi.g(updateTrigger) ? 32 : 16);
      if (oi.O($dirty & 1, ($dirty & 19) != 18)) {
         var key1 = Boolean.valueOf(updateTrigger);
         // The block is rebuilt when state's slot is 4 (changed) or oi.h(state) holds, or when
         // updateTrigger's slot is 32.
         boolean invalid = (($dirty & 14) == 4 || oi.h(state)) | ($dirty & 112) == 32;
         var block = oi.L();
         // q01.a is the value oi.L() returns when nothing is cached yet, so the first run always
         // creates and stores the block.
         if (invalid || block == q01.a) {
            block = new pw(1, state, updateTrigger);
            oi.g0(block);
         }
         h03.d(state, key1, null, (mg2) block, oi, 8 | ($dirty & 14) | ($dirty & 112));
      } else {
         oi.R();
      }
      var recomposeScope = oi.r();
      if (recomposeScope != null) {
         recomposeScope.d = new qb0(state, updateTrigger, $changed, 3);
      }
   }

   /**
    * Draws the people list in one of three shapes: an empty-state surface, a single-row "genesis"
    * layout, or a header row above the list. Argument i carries default bits: bit 128 means
    * genesisMode was not supplied.
    */
   public static final void PersonListContent(PeopleList people, boolean showInviteButton, boolean hasSearchQuery, mg2 onPersonClick, kg2 onToggleSearch, kg2 onCancelSearch, rb4 modifier, boolean genesisMode, oi2 oi, int $changed, int i) {
      var vertical = oa.b;
      var horizontal = ip2.l0;
      people.getClass();
      // count is read before any drawing and drives the status text and its color independently of
      // items.
      int count = people.count;
      onPersonClick.getClass();
      onToggleSearch.getClass();
      onCancelSearch.getClass();
      oi.Y(2084596096);
      int $dirty = $changed | (oi.h(people) ? 4 : 2) | (oi.g(showInviteButton) ? 32 : 16)
            | (oi.h(onPersonClick) ? 2048 : 1024) | (oi.h(onToggleSearch) ? 16384 : 8192)
            | (oi.h(onCancelSearch) ? 131072 : 65536);
      // When bit 128 is set, both genesis flags (12582912) are forced and genesisMode is reset to
      // false below. Otherwise its flag is computed only if the caller left that slot empty.
      int bits = i & 128;
      var init$mask0 = $dirty | 1572864;
      if (bits != 0) {
         $dirty = init$mask0 | 12582912;
      } else {
         if (($changed & 12582912) == 0) {
            init$mask0 |= oi.g(genesisMode) ? 8388608 : 4194304;
         }
         $dirty = init$mask0;
      }
      // The mask covers bit 0 and the lower flag of every slot from people (bit 1) up to
      // genesisMode (bit 22).
      if (oi.O($dirty & 1, ($dirty & 4793491) != 4793490)) {
         if (bits != 0) {
            genesisMode = false;
         }
         boolean listEmpty = people.items.isEmpty();
         var modifier2 = ob4.b;
         var nullable = q01.a;
         // An empty items list returns early even when count is positive, because the two are read
         // separately.
         if (listEmpty) {
            oi.X(1270565361);
            // The empty surface appears only when both a search query is active and the invite
            // button is wanted; otherwise nothing is drawn.
            if (hasSearchQuery && showInviteButton) {
               var bg = ((iv0) oi.j(kv0.a)).F;
               st6.a(ih6.a, null, bg, 0L, 0.0F, 0.0F, ww3.E(793171210, new wo0(onCancelSearch, onToggleSearch, 5), oi), oi, 12582912, 122);
               oi.p(false);
               var recomposeScope2 = oi.r();
               if (recomposeScope2 != null) {
                  recomposeScope2.d = new qu3(people, showInviteButton, hasSearchQuery, onPersonClick, onToggleSearch, onCancelSearch, modifier2, genesisMode, $changed, i, 3);
               }
               return;
            }
            oi.p(false);
            var recomposeScope2 = oi.r();
            if (recomposeScope2 != null) {
               recomposeScope2.d = new qu3(people, showInviteButton, hasSearchQuery, onPersonClick, onToggleSearch, onCancelSearch, modifier2, genesisMode, $changed, i, 2);
            }
            return;
         }
         oi.X(1271381250);
         oi.p(false);
         // The genesis layout puts the status text, the list and the search button in one row,
         // with the list taking the remaining width.
         if (genesisMode) {
            oi.X(1271444831);
            var inviteModifier = i33.m0(ih6.a, 16F, 4F, 4F, 4F);
            var inviteRow = bu5.a(vertical, horizontal, oi, 48);
            int computedHash = Long.hashCode(oi.T);
            var applier = oi.l();
            var modifier1 = oa.m0(oi, inviteModifier);
            k01.i.getClass();
            var constructor = j01.b;
            oi.a0();
            if (oi.S) {
               oi.k(constructor);
            } else {
               oi.j0();
            }
            xz2.F(j01.f_2, oi, inviteRow);
            xz2.F(j01.e, oi, applier);
            ns0 setHash2 = j01.g;
            Integer currentCompositeKeyHash2 = Integer.valueOf(computedHash);
            xz2.F(setHash2, oi, currentCompositeKeyHash2);
            ms0 destroyProxy = j01.h;
            xz2.B(oi, destroyProxy);
            ns0 setModifier = j01.d;
            xz2.F(setModifier, oi, modifier1);
            String personStatusText;
            // With count 3 the plural resource receives 3 twice, once to pick the form and once as
            // the format argument. With count 0 a fixed string is used instead.
            if (count > 0) {
               oi.X(607326071);
               personStatusText = vu2.O(2131623941, count, new Object[]{count}, oi);
               oi.p(false);
            } else {
               personStatusText = k83.p(oi, 607458596, 2131755478, oi, false);
            }
            var headline = ((qe7) oi.j(se7.a)).n;
            long color;
            if (count > 0) {
               oi.X(-534587595);
               oi.p(false);
               // A positive count is shown in accentColor; zero falls back to the scheme's field
               // s.
               color = StatusComponents.accentColor;
            } else {
               oi.X(-534586214);
               color = ((iv0) oi.j(kv0.a)).s;
               oi.p(false);
            }
            y07.b(personStatusText, null, color, 0L, null, null, 0L, null, 0L, 0, false, 1, 0, headline, oi, 0, 24576, 114682);
            kv2.j(oi, ih6.l(modifier2, 8F));
            var arrangement2 = new zj(6F, true, new jc1(7));
            var modifier3 = new qb3(1.0F, true);
            // 7168 isolates onPersonClick's slot (bits 10–12), and 2048 means it changed. The ru3
            // item builder is rebuilt when people or the click handler changes.
            var fillParams = oi.h(people) | ($dirty & 7168) == 2048;
            var firstParam = oi.L();
            if (fillParams || firstParam == nullable) {
               firstParam = new ru3(people, onPersonClick, 1);
               oi.g0(firstParam);
            }
            tz2.c(modifier3, null, null, arrangement2, null, null, false, null, (mg2) firstParam, oi, 24576, 494);
            // $dirty >> 12 & 14 moves onToggleSearch's slot (bits 13–15) into the button's first
            // slot; hv7.f and hv7.g pick the two layouts' button content.
            hv3.x(onToggleSearch, null, false, null, null, null, hv7.f, oi, $dirty >> 12 & 14 | 805306368, 510);
            oi.p(true);
            oi.p(false);
            var recomposeScope2 = oi.r();
            if (recomposeScope2 != null) {
               recomposeScope2.d = new qu3(people, showInviteButton, hasSearchQuery, onPersonClick, onToggleSearch, onCancelSearch, modifier2, genesisMode, $changed, i, 0);
            }
            return;
         }
         // The default layout is a column holding a header row (title, count, search button)
         // followed by the list.
         oi.X(1272862306);
         oi.p(false);
         var unbounded3 = ih6.a;
         var horizontalYBox = tv0.a(oa.d, ip2.n0, oi, 0);
         int hostHash3 = Long.hashCode(oi.T);
         var applier3 = oi.l();
         var lasso3 = oa.m0(oi, unbounded3);
         var fill3 = k01.i;
         fill3.getClass();
         var constructor3 = j01.b;
         oi.a0();
         if (oi.S) {
            oi.k(constructor3);
         } else {
            oi.j0();
         }
         xz2.F(j01.f_2, oi, horizontalYBox);
         xz2.F(j01.e, oi, applier3);
         xz2.F(j01.g, oi, Integer.valueOf(hostHash3));
         xz2.B(oi, j01.h);
         xz2.F(j01.d, oi, lasso3);
         var hostModifierfy = i33.n0(modifier2, 16F, 6F, 4F, 0.0F, 8);
         var recomposeScope2 = bu5.a(vertical, horizontal, oi, 48);
         int hostHash2 = Long.hashCode(oi.T);
         var applier2 = oi.l();
         var lasso2 = oa.m0(oi, hostModifierfy);
         oi.a0();
         if (oi.S) {
            oi.k(constructor3);
         } else {
            oi.j0();
         }
         xz2.F(j01.f_2, oi, recomposeScope2);
         xz2.F(j01.e, oi, applier2);
         pi0.q(hostHash2, oi, j01.g, oi, j01.h);
         xz2.F(j01.d, oi, lasso2);
         var link = vu2.U(2131755478, oi);
         var typography = se7.a;
         var alpha = ((qe7) oi.j(typography)).m;
         y07.b(link, null, ((iv0) oi.j(kv0.a)).s, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, alpha, oi, 0, 0, 131066);
         // The count text and its 6F spacer are added only for a positive count; otherwise the
         // header shows only the title and the button.
         if (count > 0) {
            oi.X(1302912478);
            kv2.j(oi, ih6.l(modifier2, 6F));
            var text2 = vu2.O(2131623941, count, new Object[]{count}, oi);
            var alpha2 = ((qe7) oi.j(typography)).n;
            y07.b(text2, null, StatusComponents.accentColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, alpha2, oi, 384, 0, 131066);
            oi.p(false);
         } else {
            oi.X(1303218076);
            oi.p(false);
         }
         kv2.j(oi, new qb3(1.0F, true));
         hv3.x(onToggleSearch, null, false, null, null, null, hv7.g, oi, $dirty >> 12 & 14 | 805306368, 510);
         oi.p(true);
         var padding = i33.o(12F, 2);
         var arrangement2 = new zj(10F, true, new jc1(7));
         modifier = modifier2;
         var rowItem = i33.n0(modifier, 0.0F, 0.0F, 0.0F, 6F, 7);
         // This uses the same rebuild rule as the genesis branch, but with ru3 variant 0 instead
         // of 1.
         var fillParams2 = oi.h(people) | ($dirty & 7168) == 2048;
         var firstParam2 = oi.L();
         if (fillParams2 || firstParam2 == nullable) {
            firstParam2 = new ru3(people, onPersonClick, 0);
            oi.g0(firstParam2);
         }
         // The list gets 12F padding from i33.o, 10F item spacing, and a bottom value of 6F from
         // i33.n0.
         tz2.c(rowItem, null, padding, arrangement2, null, null, false, null, (mg2) firstParam2, oi, 24966, 490);
         oi.p(true);
      } else {
         oi.R();
      }
      var recomposeScope2 = oi.r();
      if (recomposeScope2 != null) {
         // closure variant 1 is stored only on this non-genesis path or when the body is not run;
         // the other paths returned earlier with their own variants.
         recomposeScope2.d = new qu3(people, showInviteButton, hasSearchQuery, onPersonClick, onToggleSearch, onCancelSearch, modifier, genesisMode, $changed, i, 1);
      }
   }

   /**
    * Builds the people-list view: it observes people, loading and genesis, and hands them with
    * sheetState to the z80 content closure.
    */
   public static final void ListContent(PeopleViewModel state, oi2 oi, int $changed) {
      oi.Y(1816454228);
      int $dirty = $changed | (oi.h(state) ? 4 : 2);
      if (oi.O($dirty & 1, ($dirty & 3) != 2)) {
         var dataState = gc1.q(state.people, oi);
         var isLoadingState = gc1.q(state.loading, oi);
         var isGenesisState = gc1.q(state.genesis, oi);
         var sheetState = me3.a(oi);
         var people = (List) dataState.getValue();
         // The kp0 block is rebuilt when sheetState or state changes, or on first use.
         boolean invalid = oi.f(sheetState) | (($dirty & 14) == 4 || oi.h(state));
         var block = oi.L();
         var nullable = q01.a;
         if (invalid || block == nullable) {
            block = new kp0(state, sheetState, null, 27);
            oi.g0(block);
         }
         // i33.l receives the current people list together with the block, so the block sees each
         // new list value.
         i33.l(sheetState, people, (ah2) block, oi);
         // Once the slot already says state changed (4), the oi.h(state) check is skipped.
         boolean invalid2 = ($dirty & 14) == 4;
         if (!invalid2) {
            invalid2 = oi.h(state);
         }
         var block2 = oi.L();
         if (invalid2 || block2 == nullable) {
            // pn2 wraps a reference to state.closeAll(); it is cached like the blocks above and
            // passed as hb4.a's first argument.
            block2 = new pn2(0, state, PeopleViewModel.class, "closeAll", "closeAll()V", 0, 8);
            oi.g0(block2);
         }
         var composableProvider = (kg2) (mh2) block2;
         var coroutineScope = hb4.f(oi, 6, 2);
         hb4.a(composableProvider, null, coroutineScope, 0.0F, false, null, 0L, 0L, 0L, null, null, null, ww3.E(354179890, new z80(state, sheetState, dataState, isLoadingState, isGenesisState), oi), oi, 0, 8186);
      } else {
         oi.R();
      }
      var recomposeScope2 = oi.r();
      if (recomposeScope2 != null) {
         recomposeScope2.d = new uu3(state, $changed, 1);
      }
   }

   /**
    * Shows the selected person in an hb4.a container whose close action calls state.closePerson().
    * The content closure g10 gets the person's own profile and the observed cache profile.
    */
   public static final void PersonRow(SelectedPerson person, PeopleViewModel state, oi2 oi, int $changed) {
      oi.Y(871605727);
      int $dirty = $changed;
      if (($changed & 6) == 0) {
         // Bit 3 of $changed selects which oi check computes person's flag; ShowDialogs sets it,
         // so there oi.h is used.
         $dirty |= (($changed & 8) == 0 ? oi.f(person) : oi.h(person)) ? 4 : 2;
      }
      if (($changed & 48) == 0) {
         $dirty |= (($changed & 64) == 0 ? oi.f(state) : oi.h(state)) ? 32 : 16;
      }
      if (oi.O($dirty & 1, ($dirty & 19) != 18)) {
         // The profile is read from the repository cache on every run, not from person.profile, so
         // both are available to the content closure.
         var profileState = gc1.q(state.repository.cache.profile, oi);
         var currentProfile = person.profile;
         // The closePerson reference is rebuilt when state's slot equals 32. It is also rebuilt
         // when bit 64 is set and oi.h(state) holds.
         boolean invalid = ($dirty & 112) == 32;
         if (!invalid) {
            invalid = ($dirty & 64) != 0 && oi.h(state);
         }
         var block = oi.L();
         if (invalid || block == q01.a) {
            block = new pn2(0, state, PeopleViewModel.class, "closePerson", "closePerson()V", 0, 9);
            oi.g0(block);
         }
         hb4.a((kg2) (mh2) block, null, hb4.f(oi, 6, 2), 0.0F, false, null, 0L, 0L, 0L, null, null, null, ww3.E(-50079679, new g10(currentProfile, person, state, profileState, 3), oi), oi, 0, 8186);
      } else {
         oi.R();
      }
      var recomposeScope = oi.r();
      if (recomposeScope != null) {
         recomposeScope.d = new ar($changed, 11, person, state);
      }
   }

   /**
    * Draws tv.a for the label and text with a status dot layered on top. Argument i bit 32 means
    * modifier was not supplied and defaults to ob4.b.
    */
   public static final void StatusBadge(String label, String text, String textColor, Presence status, float userImageSize, rb4 modifier, oi2 oi, int $changed, int i) {
      // label and textColor are required: getClass() throws NullPointerException for null, while
      // text and status may be null.
      label.getClass();
      textColor.getClass();
      oi.Y(-827291531);
      int $dirty = $changed | (oi.f(label) ? 4 : 2) | (oi.f(text) ? 32 : 16) | (oi.f(textColor) ? 256 : 128)
            | (oi.h(status) ? 2048 : 1024);
      var init$mask0 = i & 32;
      if (init$mask0 != 0) {
         $dirty |= 196608;
      } else {
         $dirty |= oi.f(modifier) ? 131072 : 65536;
      }
      if (oi.O($dirty & 1, ($dirty & 74899) != 74898)) {
         var default2 = ob4.b;
         if (init$mask0 != 0) {
            modifier = default2;
         }
         var horizontalYBox = ip2.Z;
         var computedHash = w20.c(horizontalYBox, false);
         int hostHash2 = Long.hashCode(oi.T);
         var applier = oi.l();
         var lasso = oa.m0(oi, modifier);
         var fill = k01.i;
         fill.getClass();
         var constructor = j01.b;
         oi.a0();
         if (oi.S) {
            oi.k(constructor);
         } else {
            oi.j0();
         }
         xz2.F(j01.f_2, oi, computedHash);
         xz2.F(j01.e, oi, applier);
         xz2.F(j01.g, oi, Integer.valueOf(hostHash2));
         xz2.B(oi, j01.h);
         xz2.F(j01.d, oi, lasso);
         // $dirty & 126 keeps the label and text slots; $dirty << 6 & 57344 moves textColor's slot
         // (bits 7–9) to bits 13–15.
         tv.a(label, text, null, userImageSize, textColor, oi, $dirty & 126 | 3072 | ($dirty << 6 & 57344), 4);
         av0 theme = null;
         var base = status != null ? status.state : null;
         // A null status or state gives -1, which draws no dot. Mapped values 1 and 2 use
         // accentColor, 3 uses warningColor, and any other value draws nothing.
         int ord = base == null ? -1 : yu3.$SwitchMap$unnamed$k65[base.ordinal()];
         if (ord != 1 && ord != 2) {
            if (ord == 3) {
               theme = new av0(StatusComponents.warningColor);
            }
         } else {
            theme = new av0(StatusComponents.accentColor);
         }
         if (theme != null) {
            oi.X(2006390982);
            // The dot is 28% of the image size with a floor of 10: a size of 48 gives 13.44, and
            // 30 gives 8.4, raised to 10.
            float sizeVal = 0.28F * userImageSize;
            if (sizeVal < 10.0F) {
               sizeVal = 10.0F;
            }
            var localState = ip2.j0;
            var gradient = i30.a.a(default2, localState);
            var fixedGradient = ih6.h(gradient, sizeVal);
            var primarySize = ((iv0) oi.j(kv0.a)).p;
            var circleShape = st5.a;
            // The dot is two circles: an outer fill in scheme field p, then the status color
            // applied after i33.j0 with 2.0F.
            var outline = m20.h(fixedGradient, primarySize, circleShape);
            var fixedMod = i33.j0(outline, 2.0F);
            var outlineColor = theme.a;
            var composable = m20.h(fixedMod, outlineColor, circleShape);
            w20.a(composable, oi, 0);
            oi.p(false);
         } else {
            oi.X(2006760967);
            oi.p(false);
         }
         oi.p(true);
      } else {
         oi.R();
      }
      var recomposeScope = oi.r();
      if (recomposeScope != null) {
         recomposeScope.d = new vu3(label, text, textColor, status, userImageSize, modifier, $changed, i);
      }
   }

   /**
    * Classifies presence into a LastSeen value, then maps that value to one localized string. It
    * uses the system clock, the system time zone and the locale from kv2.o.
    */
   public static final String formatRelativeTime(Presence status, oi2 oi) {
      long lcurrentTimeMillis = System.currentTimeMillis();
      Locale system = kv2.o(oi);
      ZoneId localDev = ZoneId.systemDefault();
      var primaryUrl = RoomEventParser.defaults;
      localDev.getClass();
      var secondLastIndex = LastSeenOnline.INSTANCE;
      var secondLocalLine = LastSeenAway.INSTANCE;
      var lin = LastSeenJustNow.INSTANCE;
      var innerHostEnd = LastSeenUnavailable.INSTANCE;
      Object lastIndex;
      if (status != null) {
         int secondLocalHost = status.state.ordinal();
         // Ordinals 0 and 1 both mean online, 2 away, 3 uses lastActiveAt, and 4 unavailable. Any
         // other ordinal calls ov0.d() and returns null.
         if (secondLocalHost == 0 || secondLocalHost == 1) {
            lastIndex = secondLastIndex;
         } else if (secondLocalHost == 2) {
            lastIndex = secondLocalLine;
         } else if (secondLocalHost != 3) {
            if (secondLocalHost != 4) {
               ov0.d();
               return null;
            }
            lastIndex = innerHostEnd;
         } else {
            Long lastPort = status.lastActiveAt;
            // When no timestamp is recorded, the result is the unavailable text rather than a
            // time.
            if (lastPort != null) {
               long customHost = lastPort.longValue();
               long lastIndex2 = lcurrentTimeMillis - customHost;
               // A timestamp later than the current clock is clamped to zero elapsed time and
               // reads as just now.
               if (lastIndex2 < 0L) {
                  lastIndex2 = 0L;
               }
               if (lastIndex2 < 60000L) {
                  lastIndex = lin;
               } else if (lastIndex2 < 3600000L) {
                  // Integer division floors: 150000 ms gives 2 minutes, and 3599999 ms still gives
                  // 59.
                  lastIndex = new LastSeenMinutes((int) (lastIndex2 / 60000L));
               } else if (lastIndex2 < 21600000L) {
                  // Up to six hours is shown in whole hours: 7500000 ms gives 2, and 21599999 ms
                  // gives 5.
                  lastIndex = new LastSeenHours((int) (lastIndex2 / 3600000L));
               } else {
                  // Past six hours the calendar date decides: the same local date shows the time
                  // as today, the previous date as yesterday, and anything older shows a
                  // medium-style date.
                  LocalDate date = Instant.ofEpochMilli(customHost).atZone(localDev).toLocalDate();
                  LocalDate localDate = Instant.ofEpochMilli(lcurrentTimeMillis).atZone(localDev).toLocalDate();
                  if (j33.x(date, localDate)) {
                     lastIndex = new LastSeenToday(customHost);
                  } else if (j33.x(date, localDate.minusDays(1L))) {
                     lastIndex = new LastSeenYesterday(customHost);
                  } else {
                     lastIndex = new LastSeenDate(customHost);
                  }
               }
            } else {
               lastIndex = innerHostEnd;
            }
         }
      } else {
         lastIndex = innerHostEnd;
      }
      // The fixed states compare with equals against the singleton instances; the timed ones are
      // matched by type.
      if (lastIndex.equals(secondLastIndex)) {
         return k83.p(oi, -1379697004, 2131755626, oi, false);
      }
      if (lastIndex.equals(secondLocalLine)) {
         return k83.p(oi, -1379695022, 2131755623, oi, false);
      }
      if (lastIndex.equals(lin)) {
         return k83.p(oi, -1379693006, 2131755625, oi, false);
      }
      if (lastIndex instanceof LastSeenMinutes) {
         oi.X(-1379690868);
         int minutes = ((LastSeenMinutes) lastIndex).minutes;
         String naXiv = vu2.O(2131623943, minutes, new Object[]{minutes}, oi);
         oi.p(false);
         return naXiv;
      }
      if (lastIndex instanceof LastSeenHours) {
         oi.X(-1379687990);
         int hours = ((LastSeenHours) lastIndex).hours;
         String localCold = vu2.O(2131623942, hours, new Object[]{hours}, oi);
         oi.p(false);
         return localCold;
      }
      if (lastIndex instanceof LastSeenToday) {
         oi.X(-1379685182);
         String next2 = DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT).withLocale(system).format(Instant.ofEpochMilli(((LastSeenToday) lastIndex).timestamp).atZone(localDev));
         var formattedTime = vu2.V(2131755627, new Object[]{next2}, oi);
         oi.p(false);
         return formattedTime;
      }
      if (lastIndex instanceof LastSeenYesterday) {
         oi.X(-1379682490);
         String next3 = DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT).withLocale(system).format(Instant.ofEpochMilli(((LastSeenYesterday) lastIndex).timestamp).atZone(localDev));
         var formattedTime2 = vu2.V(2131755629, new Object[]{next3}, oi);
         oi.p(false);
         return formattedTime2;
      }
      if (lastIndex instanceof LastSeenDate) {
         oi.X(-1379679694);
         String object = DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)
               .withLocale(system)
               .format(Instant.ofEpochMilli(((LastSeenDate) lastIndex).timestamp).atZone(localDev));
         var formattedDate = vu2.V(2131755624, new Object[]{object}, oi);
         oi.p(false);
         return formattedDate;
      }
      // Any other LastSeen value throws through k83.h, so every new variant needs its own branch
      // above.
      if (!lastIndex.equals(innerHostEnd)) {
         throw k83.h(oi, -1379698935, false);
      }
      return k83.p(oi, -1379672715, 2131755628, oi, false);
   }
}
