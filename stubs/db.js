// Stand-in API for a try without one: json-server serves this data in memory.
module.exports = () => ({ users: [{ id: 1, name: "ann" }] });
