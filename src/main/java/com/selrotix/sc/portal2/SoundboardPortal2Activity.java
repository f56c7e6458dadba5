/*
 * Builds a soundboard screen by feeding fixed data to the inherited SoundboardActivity. Its one
 * method, onCreate, first lets the parent run its own creation. It then declares three parallel
 * tables: category titles, rows of raw audio resource ids and rows of display labels. A loop hands
 * each category's title, id row and label row to addSounds. It then sets the tab, separator and
 * button looks, the background and a few options, calls populateSoundboard, and passes a licence
 * code last. Only the shared index order of the three tables ties each sound to its label and its
 * category.
 */
package com.selrotix.sc.portal2;

import android.os.Bundle;

import com.stealthcopter.soundboard.SoundboardActivity;

/**
 * Adds no fields and overrides only onCreate, so all of its content lives in local arrays that are
 * built again on each call and handed to the parent's methods. Any behaviour beyond choosing
 * sounds, labels, colours and drawables comes from SoundboardActivity.
 */
public class SoundboardPortal2Activity extends SoundboardActivity {
    /**
     * Runs in three phases, each built on the one before: register every category through
     * addSounds, apply the look and the options, then call populateSoundboard. setLicenceCode
     * comes after all of them. Because the method builds fresh arrays on each call, a change to
     * the sound list needs only the three local tables edited together.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Calls the parent's onCreate before anything else, so SoundboardActivity finishes its own
        // creation before any addSounds or set call below reaches it. The savedInstanceState
        // bundle is passed through unchanged and not read here.
        super.onCreate(savedInstanceState);

        // Category titles. The position of each title is the key that joins the three tables:
        // titles[i], ids[i] and names[i] all describe the same category. Reordering, adding or
        // removing a category means making the same change in ids and names, or sounds end up under
        // the wrong title.
        String[] titles = {    "GLaDOS",
                "Wheatley",
                "Cave Johnson",
                "Announcer",
                "Turret",
                "Defective Turret",
                "Space Sphere",
                "Fact Sphere",
                "Adventure Sphere",
                "Misc"};

        // One row of R.raw constants per category, in the same order as titles. The tab titles come
        // only from titles, not from the resource prefixes: "Space Sphere" takes the core1 clips,
        // "Fact Sphere" core2 and "Adventure Sphere" core3. Row sizes are 51, 35, 24, 5, 18, 9, 10,
        // 4, 4 and 6, which gives 166 sounds. A trailing comma in a Java array initializer adds no
        // element, so the Announcer row still holds 5 ids. The same goes for the comma after the
        // last row.
        int[][] ids =    {
                {
                        R.raw.glados_bird_kill_it,
                        R.raw.glados_cave_death_speech,
                        R.raw.glados_designed_moron,
                        R.raw.glados_didnt_fall_for_that,
                        R.raw.glados_dont_listen,
                        R.raw.glados_explode_dignitiy,
                        R.raw.glados_fizzle,
                        R.raw.glados_friendly_neurotoxin,
                        R.raw.glados_fun_dont_come_back,
                        R.raw.glados_glados_human,
                        R.raw.glados_good_old_days,
                        R.raw.glados_im_a_potatoe,
                        R.raw.glados_killing_is_hard,
                        R.raw.glados_long_time,
                        R.raw.glados_look_a_deer,
                        R.raw.glados_past_president,
                        R.raw.glados_trained_stalemate,
                        R.raw.glados_whineing,
                        R.raw.glados_yes_sir_mr,
                        R.raw.glados_you_monster,
                        R.raw.glados_adopted,
                        R.raw.glados_alright_if_i_kill,
                        R.raw.glados_comedy_tragedy_time,
                        R.raw.glados_companion_cube_love,
                        R.raw.glados_congradulations,
                        R.raw.glados_credit_where_its_due,
                        R.raw.glados_deadly_lasers,
                        R.raw.glados_garbage,
                        R.raw.glados_generousness,
                        R.raw.glados_gibberish,
                        R.raw.glados_hehehehe,
                        R.raw.glados_hello_imbicile,
                        R.raw.glados_horrible_person,
                        R.raw.glados_love_to_test,
                        R.raw.glados_nobel_neurotoxin,
                        R.raw.glados_noooooooo,
                        R.raw.glados_not_fat,
                        R.raw.glados_oh_no_classical,
                        R.raw.glados_pack_on_a_few,
                        R.raw.glados_phone_parents,
                        R.raw.glados_physics,
                        R.raw.glados_pointlessly_cruel,
                        R.raw.glados_test_chamber_pretty_good,
                        R.raw.glados_this_sentence,
                        R.raw.glados_tragic_consequences,
                        R.raw.glados_worth_it_1,
                        R.raw.glados_guilty_consciences,
                        R.raw.glados_mutelunatic,
                        R.raw.glados_clap,
                        R.raw.glados_eagle_blimp,
                        R.raw.glados_fashion_engineer
                },

                {
                        R.raw.wheatley_accent,
                        R.raw.wheatley_be_alarmed,
                        R.raw.wheatley_booby_trap,
                        R.raw.wheatley_boxes_with_legs,
                        R.raw.wheatley_broken_monitors,
                        R.raw.wheatley_cards,
                        R.raw.wheatley_didnt_expect_you,
                        R.raw.wheatley_dying_to_know,
                        R.raw.wheatley_everyones_still_dead,
                        R.raw.wheatley_fatty_adopted,
                        R.raw.wheatley_firewall,
                        R.raw.wheatley_games_begin,
                        R.raw.wheatley_hack_it,
                        R.raw.wheatley_hello_gov,
                        R.raw.wheatley_hello_kill_you,
                        R.raw.wheatley_lack_of_mercy,
                        R.raw.wheatley_large_nanobot,
                        R.raw.wheatley_let_there_be_light,
                        R.raw.wheatley_love_it_to_death,
                        R.raw.wheatley_mashy_spike_plate,
                        R.raw.wheatley_nobody_is_going_to_space,
                        R.raw.wheatley_not_a_moron,
                        R.raw.wheatley_oh_wow_good,
                        R.raw.wheatley_pull_me_out,
                        R.raw.wheatley_puppet_master,
                        R.raw.wheatley_secret_panel,
                        R.raw.wheatley_spike_plates,
                        R.raw.wheatley_spinny_blade_wall,
                        R.raw.wheatley_surprise,
                        R.raw.wheatley_test_candiates_africa,
                        R.raw.wheatley_turn_off_neurotoxin,
                        R.raw.wheatley_bird_eggs,
                        R.raw.wheatley_come_back,
                        R.raw.wheatley_you_came_back,
                        R.raw.wheatley_grab_me
                },

                {
                        R.raw.cave_asbestos1,
                        R.raw.cave_asbestos2,
                        R.raw.cave_black_mesa,
                        R.raw.cave_change_the_world,
                        R.raw.cave_control_group,
                        R.raw.cave_dam_lemons,
                        R.raw.cave_burininglemons,
                        R.raw.cave_elevator_toilet,
                        R.raw.cave_gasoline_blood,
                        R.raw.cave_mantis_men,
                        R.raw.cave_married_to_science,
                        R.raw.cave_repulsion_gel,
                        R.raw.cave_safe_science,
                        R.raw.cave_teleport_skin,
                        R.raw.cave_we_wanted_the_best,
                        R.raw.cave_mr_johnson_i_dont_want_this,
                        R.raw.cave_oh_mr_johnson,
                        R.raw.cave_peanut_blood,
                        R.raw.cave_throwing_science,
                        R.raw.cave_urine_coal,
                        R.raw.cave_water_content,
                        R.raw.cave_goodbye_caroline,
                        R.raw.cave_happy_face,
                        R.raw.cave_science_scratch

                },

                {
                        R.raw.a_dang_unlethal,
                        R.raw.a_smooth_jazz,
                        R.raw.a_sarcasm_selftest,
                        R.raw.a_undeserved,
                        R.raw.a_vague_answer,
                },

                {
                        R.raw.turret_cara_mia,
                        R.raw.turret_quartet,
                        R.raw.e_woah,
                        R.raw.e_activated,
                        R.raw.e_anyonethere,
                        R.raw.e_couldyou,
                        R.raw.e_criticalerror,
                        R.raw.e_dispensing,
                        R.raw.e_dontblame,
                        R.raw.e_donthate,
                        R.raw.e_hardfeelings,
                        R.raw.e_hello,
                        R.raw.e_heyitsme,
                        R.raw.e_naptime,
                        R.raw.e_owowowow,
                        R.raw.turret_on_fire,
                        R.raw.turret_on_fire_ow,
                        R.raw.turret_prometheus
                },

                {
                        R.raw.turret_blam,
                        R.raw.turret_blam_blam,
                        R.raw.turret_click_defective,
                        R.raw.turret_different,
                        R.raw.turret_dont_tell,
                        R.raw.turret_i_killed_you,
                        R.raw.turret_nice_potatoe,
                        R.raw.turret_shooting_blanks,
                        R.raw.turretd_bullets
                },

                {
                        R.raw.core1_im_the_best_at_space,
                        R.raw.core1_im_the_best_at_space2,
                        R.raw.core1_spaaaaaaaaaaaaaace,
                        R.raw.core1_space_family,
                        R.raw.core1_yeeeeehhhaw,
                        R.raw.core1_bored_space,
                        R.raw.core1_dont_like,
                        R.raw.core1_go_home,
                        R.raw.core1_omg_space,
                        R.raw.core1_telescope_space
                },

                {
                        R.raw.core2_apples_pears,
                        R.raw.core2_fact_sphere,
                        R.raw.core2_prometheus,
                        R.raw.core2_space_not_exist
                },

                {
                        R.raw.core3_explosion_day1,
                        R.raw.core3_explosion_day2,
                        R.raw.core3_singing,
                        R.raw.core3_take_a_lady_break
                },

                {
                        R.raw.p2_music,
                        R.raw.p2_want_you_gone,
                        R.raw.e_samba,
                        R.raw.e_christmas,
                        R.raw.e_pblue,
                        R.raw.e_pred
                },


        };

        String[][] names = {
                {
                        "Bird, kill it",// 1
                        "Cave death speech", // 2
                        "Designed moron", // 3
                        "Didnt fall for that", // 4
                        "Dont listen", // 5
                        "Explode dignitiy", // 6
                        "Fizzle", // 7
                        "Friendly neurotoxin", // 8
                        "Fun dont come back", // 9
                        "Glados human", // 10
                        "Good old days", // 11
                        "I'm a potato", // 12
                        "Killing is hard", // 13
                        "Long time", // 14
                        "Look a deer", // 15
                        "Past president", // 16
                        "Trained stalemate", // 17
                        "Whineing", // 18
                        "Yes Sir Mr", // 19
                        "You monster", // 20
                        "Adopted", // 21
                        "Alright if i kill", // 22
                        "Comedy tragedy time", // 23
                        "Companion cube love", // 24
                        "Congradulations", // 25
                        "Credit where its due", // 26
                        "Deadly lasers", // 27
                        "Garbage", // 28
                        "Generousness", // 29
                        "Gibberish", // 30
                        "Hehehehe", // 31
                        "Hello Imbicile", // 32
                        "Horrible person", // 33
                        "Love to test", // 34
                        "Nobel neurotoxin", // 35
                        "Noooooooo", // 36
                        "Not fat", // 37
                        "Oh no classical", // 38
                        "Pack on a few", // 39
                        "Phone parents", // 40
                        "Physics", // 41
                        "Pointlessly cruel", // 42
                        "Test chamber pretty good", // 43
                        "This sentence", // 44
                        "Tragic consequences", // 45
                        "Worth it", // 46
                        "Guilty Consciences", // 47
                        "Mute Lunatic", // 48
                        "Clap...", // 49
                        "Eagle Blimp",
                        "Fashion Engineer",
                },

                {
                        "Accent", // 1
                        "Brain Damage", // 2
                        "Booby trap", // 3
                        "Boxes with legs", // 4
                        "Broken monitors", // 5
                        "Cards", // 6
                        "Didnt expect you", // 7
                        "Dying to know", // 8
                        "Everyones still dead", // 9
                        "Fatty adopted", // 10
                        "Firewall", // 11
                        "Games begin", // 12
                        "Hack it", // 13
                        "Hello gov", // 14
                        "Hello kill you", // 15
                        "Lack of mercy", // 16
                        "Large nanobot", // 17
                        "Let there be light", // 18
                        "Love it to death", // 19
                        "Mashy spike plate", // 20
                        "Nobody is going to space", // 21
                        "Not a moron", // 22
                        "Oh wow good", // 23
                        "Pull me out", // 24
                        "Puppet master", // 25
                        "Secret panel", // 26
                        "Spike plates", // 27
                        "Spinny blade wall", // 28
                        "Surprise", // 29
                        "Test candiates in africa", // 30
                        "Turn off neurotoxin", // 31
                        "Bird eggs", // 32
                        "Come back",  // 33
                        "You came back", // 34
                        "Grab me"  // 35
                },

                {
                        "Asbestos", // 1
                        "Asbestos symptoms", // 2
                        "Black Mesa", // 3
                        "Change the world", // 4
                        "Control group", // 5
                        "Dam lemons", // 6
                        "Burning Lemons", // 7
                        "Elevator toilet", // 8
                        "Gasoline blood", // 9
                        "Mantis men", // 10
                        "Married to science", // 11
                        "Repulsion gel", // 12
                        "Safe science", // 13
                        "Teleport skin", // 14
                        "We wanted the best", // 15
                        "Mr Johnson i dont want this", // 16
                        "Oh Mr Johnson", // 17
                        "Peanut Blood", // 18
                        "Throwing Science", // 19
                        "Urine Coal", // 20
                        "Water Content", // 21
                        "Goodbye Caroline", // 22
                        "Happy face", // 23
                        "Science from scratch" // 24
                },

                {
                        "Dangerously unlethal",
                        "Deploying smooth jazz",
                        "Sarcasm self-test",
                        "Undeserved compliments",
                        "Vague answer"
                },

                {
                        "Cara Mia (Orchestra)",
                        "Turret Quartet",
                        "Woah",
                        "Activated",
                        "Anyone There?",
                        "Come here",
                        "Critical Error",
                        "Dispensing",
                        "I dont blame",
                        "Dont hate",
                        "No Hard Feelings",
                        "Hello",
                        "Hey! it's me",
                        "Nap Time",
                        "owowowow",
                        "On fire",
                        "On fire ow",
                        "Prometheus"
                },

                {
                        "Blam Blam Blam",
                        "Well I did my best",
                        "Click defective",
                        "I'm Different",
                        "Don't tell",
                        "I killed you",
                        "Nice Potato!",
                        "Shooting Blanks",
                        "Bullets?"
                },

                {
                        "I'm the best at space",
                        "I'm the best at space 2",
                        "Spaaaaaaaaaaaaaace",
                        "Space family",
                        "Yeeeeehhhaw",
                        "Bored Space",
                        "Don't like",
                        "Go home",
                        "OMG Space",
                        "Telescope Space"
                },

                {
                        "Apples & pears",
                        "Fact sphere",
                        "Prometheus",
                        "Space not exist"
                },

                {
                        "Explosion day",
                        "Happy explosion day",
                        "Singing",
                        "Take a lady break"
                },

                {
                        "Portal 2 Music",
                        "Want you gone",
                        "Samba Alive",
                        "Christmas Alive",
                        "Blue Portal",
                        "Orange Portal"
                },

        };

        // titles.length alone bounds the loop. If ids or names has fewer rows than titles, this
        // throws ArrayIndexOutOfBoundsException. Any extra rows are skipped without error. Each
        // call hands over a single category's matching id and label rows, so the pairing depends
        // only on the index order kept above.
        for (int i = 0; i < titles.length; i++) {
            // Each call passes a single category, whole. For example, at i = 3 it passes
            // "Announcer", the 5-element id row starting with R.raw.a_dang_unlethal and the
            // 5-element label row starting with "Dangerously unlethal". Nothing here checks that
            // ids[i].length equals names[i].length, so keeping the two rows the same length is
            // left to whoever edits the tables. The ten calls run in title order, from GLaDOS at i
            // = 0 to Misc at i = 9, before any styling call.
            addSounds(titles[i], ids[i], names[i]);
        }

        // Two drawable resources are passed for the tab, R.drawable.tab and
        // R.drawable.tab_selected. The look is set only after every category has been added
        // through addSounds and before populateSoundboard.
        setTab(R.drawable.tab, R.drawable.tab_selected);
        // Colours are given as strings, not int values. "#FF000000" has eight hex digits, and read
        // in Android's #AARRGGBB form it is opaque black. The same string form is used for the
        // separator and the button text below.
        setTabTextColor("#FF000000");
        // "#FF9bbfd9" follows the same eight-digit form, with alpha FF and the colour in the last
        // six digits. Mixed case in the hex digits makes no difference to the value those digits
        // spell.
        setSeperatorColor("#FF9bbfd9");

        // Set the button style
        setButton(R.drawable.btn);
        // "#FFFFFFFF" is opaque white in the same #AARRGGBB reading, set for the button text after
        // the button drawable R.drawable.btn is set.
        setButtonTextColor("#FFFFFFFF");

        // Set the background for the activity
        setBackground(R.drawable.backsolid);
        
        // Like the style calls above, this option is set before populateSoundboard runs, together
        // with setSaveable below. That keeps every setting in place before the board is filled.
        setShowAllTab(true);

        // All three boolean flags are passed as true. What each position controls is defined in
        // SoundboardActivity, so a change to any one of them needs that class's signature checked
        // first. Like the option above, this call comes before populateSoundboard.
        setSaveable(true, true, true);
        
        // Finally populate the sound board with the above sounds
        populateSoundboard();
        
        // The activity passes itself as the first argument, with a literal code string as the
        // second. This call comes after populateSoundboard, which makes it the last step of
        // onCreate.
        setLicenceCode(this, "YOUR_LICENCE_CODE");
    }
}
