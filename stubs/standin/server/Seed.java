/*
 * Stand-in for the app's backend (part of the local stand-in server, see StandInServer): the seed
 * catalogues the server starts with (surveys, demographics questions, reward gift cards, shops,
 * coupons, products, campaigns). Plain data; everything per user is computed by Backend.
 */
package standin.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class Seed {

    private Seed() {
    }

    static final class SurveyDef {
        final String id, name, vendor, type;
        final int loi, basePoints, incidentRate;
        final double rating;
        final boolean popular;
        /** Completions of validated surveys land as pending points until the vendor confirms them. */
        final boolean validated;

        SurveyDef(String id, String name, String vendor, int loi, int basePoints, double rating, String type,
                  int incidentRate, boolean popular, boolean validated) {
            this.id = id;
            this.name = name;
            this.vendor = vendor;
            this.loi = loi;
            this.basePoints = basePoints;
            this.rating = rating;
            this.type = type;
            this.incidentRate = incidentRate;
            this.popular = popular;
            this.validated = validated;
        }
    }

    static final List<SurveyDef> SURVEYS = Arrays.asList(
            new SurveyDef("sv-1001", "Your weekly shopping", "PanelWorks", 8, 80, 4.5, "survey", 70, true, false),
            new SurveyDef("sv-1002", "Streaming and TV habits", "OpinionLab", 12, 120, 4.1, "survey", 55, false, false),
            new SurveyDef("sv-1003", "Travel plans this year", "PanelWorks", 15, 150, 3.9, "survey", 40, false, true),
            new SurveyDef("sv-1004", "Mobile phone satisfaction", "QuickPoll", 5, 50, 4.7, "survey", 85, true, false),
            new SurveyDef("sv-1005", "Energy bills at home", "OpinionLab", 20, 220, 3.6, "survey", 30, false, true),
            new SurveyDef("sv-1006", "Coffee and snacks", "QuickPoll", 4, 40, 4.2, "survey", 90, false, false),
            new SurveyDef("sv-1007", "Car ownership", "PanelWorks", 18, 180, 3.8, "survey", 25, false, false),
            new SurveyDef("sv-1008", "Fitness and wellbeing", "OpinionLab", 10, 100, 4.4, "survey", 60, true, false)
    );

    /** Id the app gives the demographics survey (Survey.DEMOGRAPHICS_SURVEY_ID). */
    static final String DEMOGRAPHICS_SURVEY_ID = "demo_survey";
    static final int DEMOGRAPHICS_POINTS = 30;
    static final int DEMOGRAPHICS_LOI = 2;

    static final class Answer {
        final String id, text;

        Answer(String id, String text) {
            this.id = id;
            this.text = text;
        }
    }

    static final class QuestionDef {
        final String id, text, alias;
        /** Null for free-text questions. */
        final List<Answer> answers;
        /** ExpectationType of a free-text answer (DATE, POSTAL_CODE), or null. */
        final String expectation;
        /** Shown only when question dependsOnQid was answered with dependsOnAid. */
        final String dependsOnQid, dependsOnAid;

        QuestionDef(String id, String text, String alias, List<Answer> answers, String expectation,
                    String dependsOnQid, String dependsOnAid) {
            this.id = id;
            this.text = text;
            this.alias = alias;
            this.answers = answers;
            this.expectation = expectation;
            this.dependsOnQid = dependsOnQid;
            this.dependsOnAid = dependsOnAid;
        }
    }

    static final List<QuestionDef> DEMOGRAPHICS = Arrays.asList(
            new QuestionDef("q-gender", "What is your gender?", "gender",
                    Arrays.asList(new Answer("a-male", "Male"), new Answer("a-female", "Female"), new Answer("a-other", "Other")),
                    null, null, null),
            new QuestionDef("q-birthday", "What is your date of birth?", "birthday", null, "DATE", null, null),
            new QuestionDef("q-postcode", "What is your postcode?", "postcode", null, "POSTAL_CODE", null, null),
            new QuestionDef("q-employment", "What is your employment status?", "employment",
                    Arrays.asList(new Answer("a-employed", "Employed"), new Answer("a-self", "Self-employed"),
                            new Answer("a-student", "Student"), new Answer("a-retired", "Retired"),
                            new Answer("a-unemployed", "Not working")),
                    null, null, null),
            new QuestionDef("q-industry", "Which industry do you work in?", "industry",
                    Arrays.asList(new Answer("a-retail", "Retail"), new Answer("a-health", "Healthcare"),
                            new Answer("a-tech", "Technology"), new Answer("a-public", "Public sector"),
                            new Answer("a-other-industry", "Other")),
                    null, "q-employment", "a-employed"),
            new QuestionDef("q-household", "How many people live in your household?", "household",
                    Arrays.asList(new Answer("a-h1", "1"), new Answer("a-h2", "2"), new Answer("a-h3", "3"),
                            new Answer("a-h4", "4 or more")),
                    null, null, null)
    );

    static final class RewardOptionDef {
        final String id, value;
        final int originalPoints, discountPercent;

        RewardOptionDef(String id, String value, int originalPoints, int discountPercent) {
            this.id = id;
            this.value = value;
            this.originalPoints = originalPoints;
            this.discountPercent = discountPercent;
        }

        int points() {
            return originalPoints * (100 - discountPercent) / 100;
        }
    }

    static final class RewardProductDef {
        final String name, description, provider;
        final List<RewardOptionDef> options;

        RewardProductDef(String name, String description, String provider, RewardOptionDef... options) {
            this.name = name;
            this.description = description;
            this.provider = provider;
            this.options = Arrays.asList(options);
        }
    }

    static final List<RewardProductDef> REWARD_PRODUCTS = Arrays.asList(
            new RewardProductDef("ShopMart gift card", "Spend online or in any ShopMart store.", "GiftHub",
                    new RewardOptionDef("rw-shopmart-5", "£5", 500, 0),
                    new RewardOptionDef("rw-shopmart-10", "£10", 1000, 10),
                    new RewardOptionDef("rw-shopmart-25", "£25", 2500, 0)),
            new RewardProductDef("CoffeeCo voucher", "Drinks and snacks at CoffeeCo.", "GiftHub",
                    new RewardOptionDef("rw-coffeeco-3", "£3", 300, 0),
                    new RewardOptionDef("rw-coffeeco-10", "£10", 1000, 0)),
            new RewardProductDef("BookNook gift card", "Books, e-books and audiobooks.", "GiftHub",
                    new RewardOptionDef("rw-booknook-5", "£5", 500, 0),
                    new RewardOptionDef("rw-booknook-15", "£15", 1500, 20)),
            new RewardProductDef("PayNow cash", "Cash paid to your PayNow account.", "PayNow",
                    new RewardOptionDef("rw-paynow-5", "£5", 550, 0),
                    new RewardOptionDef("rw-paynow-20", "£20", 2200, 0))
    );

    /** Gift offers a user may pick after a survey whose reward is chosen (SurveyCompletionReward). */
    static final class GiftDef {
        final String id, brand, provider, description, category, minSpend;
        /** Points a reward from the points provider adds; 0 for a brand voucher. */
        final int points;

        GiftDef(String id, String brand, String provider, String description, String category, String minSpend, int points) {
            this.id = id;
            this.brand = brand;
            this.provider = provider;
            this.description = description;
            this.category = category;
            this.minSpend = minSpend;
            this.points = points;
        }
    }

    static final List<GiftDef> SURVEY_GIFTS = Arrays.asList(
            new GiftDef("gift-pizzaplace", "PizzaPlace", "GiftHub", "20% off your next order", "Food", "£15", 0),
            new GiftDef("gift-fashionhub", "FashionHub", "GiftHub", "£5 off clothing", "Fashion", "£30", 0),
            new GiftDef("gift-points", "Bonus points", "BrandBee", "Points added to your balance", "Points", null, -1)
    );

    static final class AdvertiserDef {
        final int id, priority, popularity;
        final String name, category, network;
        final float cashback;
        final List<String> appIdentifiers;

        AdvertiserDef(int id, String name, String category, float cashback, int priority, int popularity, String network,
                      String... appIdentifiers) {
            this.id = id;
            this.name = name;
            this.category = category;
            this.cashback = cashback;
            this.priority = priority;
            this.popularity = popularity;
            this.network = network;
            this.appIdentifiers = appIdentifiers.length == 0 ? null : Arrays.asList(appIdentifiers);
        }

        String key() {
            return name.toLowerCase().replaceAll("[^a-z0-9]", "");
        }
    }

    static final List<AdvertiserDef> ADVERTISERS = Arrays.asList(
            new AdvertiserDef(101, "ShopMart", "Groceries", 2.5f, 1, 950, "linknet", "com.shopmart.app"),
            new AdvertiserDef(102, "FashionHub", "Fashion", 6.0f, 2, 720, "affiliatex"),
            new AdvertiserDef(103, "TechTown", "Electronics", 3.0f, 3, 810, "linknet", "com.techtown.store"),
            new AdvertiserDef(104, "BookNook", "Books", 5.0f, 6, 400, "affiliatex"),
            new AdvertiserDef(105, "HomeNest", "Home & Garden", 4.5f, 5, 530, "linknet"),
            new AdvertiserDef(106, "TripAway", "Travel", 8.0f, 4, 610, "affiliatex", "com.tripaway.app"),
            new AdvertiserDef(107, "BeautyBox", "Beauty", 7.0f, 7, 350, "linknet"),
            new AdvertiserDef(108, "SportsZone", "Sports", 4.0f, 8, 460, "affiliatex"),
            new AdvertiserDef(109, "PetPal", "Pets", 3.5f, 9, 280, "linknet"),
            new AdvertiserDef(110, "GadgetGo", "Electronics", 2.0f, 10, 300, "affiliatex")
    );

    /** Advertisers whose cash back the double cash-back campaign doubles. */
    static final List<Integer> DOUBLE_CASHBACK_ADVERTISERS = Arrays.asList(102, 106);

    static final class CouponDef {
        final int advertiserId, validDays;
        final String name, code;
        final float cashback;

        CouponDef(int advertiserId, String name, String code, float cashback, int validDays) {
            this.advertiserId = advertiserId;
            this.name = name;
            this.code = code;
            this.cashback = cashback;
            this.validDays = validDays;
        }
    }

    static final List<CouponDef> COUPONS = Arrays.asList(
            new CouponDef(101, "£5 off a £50 shop", "SAVE5", 3.0f, 14),
            new CouponDef(101, "Free delivery this week", "FREEDEL", 2.5f, 7),
            new CouponDef(102, "15% off new season", "NEW15", 7.0f, 30),
            new CouponDef(103, "£20 off laptops", "LAP20", 3.5f, 10),
            new CouponDef(104, "3 for 2 on paperbacks", "READ3", 5.0f, 21),
            new CouponDef(105, "10% off garden furniture", "GARDEN10", 5.0f, 28),
            new CouponDef(106, "£25 off city breaks", "CITY25", 9.0f, 45),
            new CouponDef(107, "Free gift with £30 spend", "GIFT30", 7.5f, 12),
            new CouponDef(108, "20% off running shoes", "RUN20", 4.5f, 18),
            new CouponDef(109, "15% off first order", "PET15", 4.0f, 60),
            new CouponDef(110, "£10 off headphones", "AUDIO10", 2.5f, 9)
    );

    static final class ProductDef {
        final int advertiserId;
        final String name;
        final float price;
        /** Sale price, or 0 when the product is not on sale. */
        final float salePrice;

        ProductDef(int advertiserId, String name, float price, float salePrice) {
            this.advertiserId = advertiserId;
            this.name = name;
            this.price = price;
            this.salePrice = salePrice;
        }
    }

    static final List<ProductDef> PRODUCTS = Arrays.asList(
            new ProductDef(103, "Wireless earbuds", 79.99f, 59.99f),
            new ProductDef(103, "14-inch laptop", 549.00f, 0f),
            new ProductDef(110, "Smart watch", 129.00f, 99.00f),
            new ProductDef(110, "Bluetooth speaker", 45.00f, 0f),
            new ProductDef(102, "Denim jacket", 65.00f, 49.00f),
            new ProductDef(102, "Trainers", 85.00f, 0f),
            new ProductDef(105, "Garden bench", 149.00f, 119.00f),
            new ProductDef(105, "Table lamp", 29.99f, 0f),
            new ProductDef(108, "Running shoes", 110.00f, 88.00f),
            new ProductDef(108, "Yoga mat", 24.99f, 0f),
            new ProductDef(107, "Skincare set", 40.00f, 32.00f),
            new ProductDef(104, "Cookbook", 22.00f, 0f)
    );

    static final class CampaignDef {
        final String id, type, name, description;
        /** Start and end relative to the server's start, in days. */
        final int startDay, endDay;
        final int multiplier;

        CampaignDef(String id, String type, String name, String description, int startDay, int endDay, int multiplier) {
            this.id = id;
            this.type = type;
            this.name = name;
            this.description = description;
            this.startDay = startDay;
            this.endDay = endDay;
            this.multiplier = multiplier;
        }
    }

    static final List<CampaignDef> CAMPAIGNS = Arrays.asList(
            new CampaignDef("cmp-1", "DOUBLE_CASHBACK", "Double cash back", "Double cash back at selected shops", -1, 7, 2),
            new CampaignDef("cmp-2", "DOUBLE_SURVEY_PAYOUT", "Double survey payouts", "Twice the points for every survey", -10, -3, 2)
    );

    static List<String> categories() {
        List<String> out = new ArrayList<>();
        for (AdvertiserDef a : ADVERTISERS) {
            if (!out.contains(a.category)) out.add(a.category);
        }
        return out;
    }
}
